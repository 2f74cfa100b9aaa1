/*
 * Lays out tab title views in a row and paints the drawable tabLayout.t as a selection indicator
 * under them. The drawable's left and right are moved to a title either at once, by
 * updateIndicatorPosition, or by a ValueAnimator feeding a g_2 listener built from a start and an
 * end title. The position last applied is written to tabLayout.c. draw sets only top and bottom
 * before painting, onLayout keeps the indicator on the selected title after each layout, and
 * onMeasure gives visible titles a common width or switches tabLayout.E to scrollable when they
 * don't fit.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.g_2;
import com.google.android.material.internal.h0_2;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorView extends LinearLayout {
    public final TabLayout tabLayout;
    public static final int DEFAULT_OFFSET = 0;

    public ValueAnimator animator;

    public TabIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // A LinearLayout is created with drawing skipped, which would bypass the draw override
        // below; clearing the flag lets the indicator be painted.
        setWillNotDraw(false);
    }

    public final void updateIndicatorPosition(int position) {
        // The bounds move only when tabLayout.a0 is 0 or the drawable holds the -1/-1 marker that
        // setIndicatorBetweenViews leaves for an unmeasured start title; otherwise the call does
        // nothing.
        boolean followsSelectedTab =
                tabLayout.a0 == 0;
        boolean tabSelectedIndicatorNotExists =
                tabLayout.getTabSelectedIndicator().getBounds().left == -1 &&
                tabLayout.getTabSelectedIndicator().getBounds().right == -1;
        if (followsSelectedTab || tabSelectedIndicatorNotExists) {
            View selectedTitle = getChildAt(position);
            tabLayout.N.getClass();
            RectF bounds = com.google.android.material.tabs.a_2.a(tabLayout, selectedTitle);
            Drawable selectedIndicator = tabLayout.t;
            // Only left and right change, taken from the RectF that a_2.a returns for the title;
            // top and bottom stay for draw to set.
            selectedIndicator.setBounds((int) bounds.left,
                    selectedIndicator.getBounds().top,
                    (int) bounds.right,
                    selectedIndicator.getBounds().bottom);
            // Recording the position lets animateIndicatorTo return early on a repeat request for
            // the same tab.
            tabLayout.c = position;
        }
    }

    public final void setIndicatorHeight(int minHeight) {
        Rect bounds = tabLayout.t.getBounds();
        // Top becomes 0 and bottom minHeight, so the height draw reads from the bounds equals
        // minHeight; horizontal bounds are kept.
        tabLayout.t.setBounds(bounds.left, 0, bounds.right, minHeight);
        requestLayout();
    }

    public final void setIndicatorBetweenViews(View startTitle, View endTitle, float offset) {
        // A null or zero-width start title gets the -1/-1 marker instead: its width is 0, so draw
        // skips it, and updateIndicatorPosition treats it as absent.
        if (startTitle != null && startTitle.getWidth() > 0) {
            this.tabLayout.N.b(this.tabLayout, startTitle, endTitle, offset, this.tabLayout.t);
        } else {
            Drawable selectedIndicator = tabLayout.t;
            selectedIndicator.setBounds(
                    -1,
                    selectedIndicator.getBounds().top,
                    -1,
                    tabLayout.t.getBounds().bottom);
        }
        postInvalidateOnAnimation();
    }

    /**
     * Does nothing when already at position. With recreateAnimation false the existing animator is
     * reused and duration is ignored, so animator must already exist; onLayout only calls it that
     * way while the animator runs.
     */
    public final void animateIndicatorTo(final int position, int duration, boolean recreateAnimation) {
        if (tabLayout.c == position) {
            return;
        }
        final View startTitle = this.getChildAt(this.tabLayout.getSelectedTabPosition());
        final View endTitle = this.getChildAt(position);
        // A position with no child view falls back to placing the indicator on the selected tab at
        // once.
        if (endTitle == null) {
            updateIndicatorPosition(tabLayout.getSelectedTabPosition());
        } else {
            // Stored before the animator starts, so a second call for the same target while it
            // runs is ignored.
            tabLayout.c = position;
            g_2 updateIndicatorListener = new g_2(this,
                    startTitle,
                    endTitle);
            if (recreateAnimation) {
                animator = new ValueAnimator();
                animator.setInterpolator(tabLayout.O);
                animator.setDuration(duration);
                animator.setFloatValues(0F, 1F);
                animator.addUpdateListener(updateIndicatorListener);
                animator.start();
            } else {
                // Swapping only the listener keeps the running animator's interpolator, duration
                // and progress while aiming it at the new titles.
                animator.removeAllUpdateListeners();
                animator.addUpdateListener(updateIndicatorListener);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        int indicatorHeight = tabLayout.t.getBounds().height();
        // A negative height from the bounds falls back to the drawable's intrinsic height.
        if (indicatorHeight < 0) {
            indicatorHeight = tabLayout.t.getIntrinsicHeight();
        }
        int top, bottom;
        // tabLayout.G picks the vertical band: for a 48 px view and a 4 px indicator, 0 gives 44
        // to 48, 1 gives 22 to 26, 2 gives 0 to 4, 3 spans 0 to 48, and any other value gives an
        // empty band.
        switch (tabLayout.G) {
            case 0:
                top = getHeight() - indicatorHeight;
                bottom = getHeight();
                break;
            case 1:
                top = (getHeight() - indicatorHeight) / 2;
                bottom = (getHeight() + indicatorHeight) / 2;
                break;
            case 2:
                top = 0;
                bottom = indicatorHeight;
                break;
            case 3:
                top = 0;
                bottom = getHeight();
                break;
            default:
                top = 0;
                bottom = 0;
                break;
        }
        // A zero or negative width, including the -1/-1 marker, leaves the indicator unpainted.
        if (tabLayout.t.getBounds().width() > 0) {
            Rect indicator = tabLayout.t.getBounds();
            tabLayout.t.setBounds(indicator.left, top, indicator.right, bottom);
            tabLayout.t.draw(canvas);
        }
        // Children draw after the indicator, so titles appear on top of it.
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A running animation is re-aimed at the current selection by reusing the animator; the -1
        // duration is never read on that path.
        if (animator != null && animator.isRunning()) {
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), -1, false);
        } else {
            // -1 means no position has been applied yet, so the selected tab seeds it.
            if (tabLayout.c == -1) {
                tabLayout.c = tabLayout.getSelectedTabPosition();
            }
            updateIndicatorPosition(tabLayout.c);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width adjustment runs only for an exact width, and only when tabLayout.E is MODE_FIXED
        // or tabLayout.H is 2.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            boolean remeasure = false;

            int maxWidth;
            if (tabLayout.E == TabLayout.MODE_FIXED
                    || tabLayout.H == 2
            ) {
                maxWidth = 0;
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                    }
                }

                if (maxWidth <= 0) {
                    return;
                }

                int gutter = (int) h0_2.d(getContext(), 16);
                // Titles fit when all of them at the widest width leave the h0_2.d gutter on both
                // sides: 4 titles at 100 in a 480 width with gutter 20 need 400 <= 440, so each
                // gets width 100 and weight 0.
                if (maxWidth * getChildCount() <= getMeasuredWidth() - 2 * gutter) {
                    for (int i = 0; i < getChildCount(); i++) {
                        LinearLayout.LayoutParams lp =
                                (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                        // Only changed params trigger the second measure pass.
                        if (lp.width != maxWidth || lp.weight != 0) {
                            lp.width = maxWidth;
                            lp.weight = 0;
                            remeasure = true;
                        }
                    }
                } else {
                    // Otherwise the mode becomes MODE_SCROLLABLE, tabLayout.k(false) is called and
                    // a remeasure is forced.
                    tabLayout.E = TabLayout.MODE_SCROLLABLE;
                    tabLayout.k(false);
                    remeasure = true;
                }

                if (remeasure) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }
}
