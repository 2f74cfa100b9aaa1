/*
 * Extends ListView by drawing one extra header view over the rows; this view is not attached to
 * the list. updatePinnedSection runs after every scroll event. It picks the header row, gets that
 * row's view from the adapter, measures and lays it out by hand, and computes pinnedOffset.
 * dispatchDraw paints the header after the children. dispatchTouchEvent swallows gestures that
 * start on it and turns a tap into performItemClick. pinnedView, pinnedPosition and pinnedOffset
 * are the state these methods share.
 */
package com.seldelin.shared.widget.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.shared.TaskRunner;
import app.tasks.DispatchRunnable;

import sections.SectionAdapter;

/**
 * A ListView that keeps the section header of the first visible row pinned at its top, when the
 * adapter is a SectionAdapter. The next header pushes the pinned one up as it arrives. A tap on the
 * pinned header clicks its row.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The header view drawn over the list. It comes from adapter.getView and is passed back as
	 * convertView on the next update. It is null when nothing is pinned.
	 */
	public View pinnedView;
	/**
	 * Adapter position of the pinned header, or -1 when none. It is the position reported when the
	 * pinned header is tapped.
	 */
	public int pinnedPosition = -1;
	/**
	 * Zero or negative: how many pixels the pinned header is moved up so the next header can push
	 * it out. Drawing and hit-testing both add it to the top padding.
	 */
	public int pinnedOffset;
	/**
	 * The caller's listener. setOnScrollListener stores it here instead of replacing the internal
	 * listener, and the internal listener forwards every callback to it.
	 */
	public OnScrollListener scrollListener;
	/**
	 * The pinnedView seen at ACTION_DOWN when the gesture started on the header. While it is
	 * non-null, the rest of that gesture belongs to the pinned header.
	 */
	private View touchedPinned;

	/**
	 * Registered on each adapter passed to setAdapter. A change and an invalidation both hand the
	 * same DispatchRunnable, with code 27 and this view, to TaskRunner.post.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			TaskRunner.post(new DispatchRunnable(27, PinnedSectionListView.this));
		}

		@Override
		public void onInvalidated() {
			TaskRunner.post(new DispatchRunnable(27, PinnedSectionListView.this));
		}
	};

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// This calls super because this class's own setOnScrollListener only stores a listener.
		// The internal listener forwards both callbacks and then recomputes the pinned header
		// after each scroll.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				updatePinnedSection();
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * The observer moves from the old adapter to the new one before super.setAdapter, while
	 * getAdapter still returns the old one. Clearing pinnedView means the next update does not
	 * pass a view of the old adapter as convertView.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataSetObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	/**
	 * The cast assumes a SectionAdapter. updatePinnedSection checks that before calling this.
	 */
	private boolean isSection(ListAdapter adapter, int position) {
		return ((SectionAdapter) adapter).isSectionType(adapter.getItemViewType(position));
	}

	/**
	 * Recomputes which header is pinned, and how far the next header pushes it up.
	 */
	public void updatePinnedSection() {
		ListAdapter adapter = getAdapter();
		int first = getFirstVisiblePosition();
		// Nothing is pinned when the adapter is not a SectionAdapter, when no rows are laid out,
		// or when the first visible position is past the adapter's end. The view redraws without
		// the header.
		if (!(adapter instanceof SectionAdapter) || getChildCount() == 0 || first >= adapter.getCount()) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		// Walks up from the first visible row to the nearest header at or above it. With headers
		// at positions 0 and 5 and first visible row 3, section ends as 0.
		int section = first;
		while (section >= 0 && !isSection(adapter, section)) {
			section--;
		}
		// No header above, or the header is itself first and not yet scrolled under the top.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
			return;
		}
		// The previous pinned view is passed as convertView, so the adapter can rebind it instead
		// of inflating a new one.
		View recycled = pinnedView;
		pinnedView = adapter.getView(section, recycled, this);
		pinnedPosition = section;
		// The list measures and lays out only its children, so this is done by hand. The header
		// gets the inner width exactly and any height it needs, and is laid out at 0,0 because
		// dispatchDraw translates the canvas. Math.max keeps the width at 0 before the first
		// layout, when getWidth is 0.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

		// The loop starts at child 1 because child 0 holds the pinned section. It stops at the
		// first header below it. If that header's top is within the pinned height, the pinned
		// header moves up by the overlap. Example: pinned height 48 and the next header 30 px
		// below the padding give pinnedOffset 30 - 48 = -18. At 48 px or more the offset stays 0.
		pinnedOffset = 0;
		int pinnedHeight = pinnedView.getMeasuredHeight();
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < adapter.getCount() && isSection(adapter, position)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedHeight) {
					pinnedOffset = top - pinnedHeight;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, so the pinned header covers them.
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			// The clip starts at the top padding, so a header moved up by a negative offset is cut
			// there instead of drawn over the padding.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restore();
		}
	}

	private boolean inPinned(MotionEvent event) {
		if (pinnedView == null) {
			return false;
		}
		float top = getPaddingTop() + pinnedOffset;
		// Hit-tests only vertically, with the same top that dispatchDraw uses; the x coordinate is
		// not checked.
		return event.getY() >= top && event.getY() < top + pinnedView.getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A press on the pinned header is taken whole, so the rows below never see it, and
		// touchedPinned marks the gesture as the header's.
		if (action == MotionEvent.ACTION_DOWN && inPinned(event)) {
			touchedPinned = pinnedView;
			return true;
		}
		// While such a gesture lasts, every event is consumed. An ACTION_UP counts as a click only
		// if pinnedView is still the same object and the finger is still over it.
		if (touchedPinned != null) {
			if (action == MotionEvent.ACTION_UP && touchedPinned == pinnedView && inPinned(event)) {
				performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
			}
			// The gesture ends on UP or CANCEL; until then, moves are swallowed as well.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchedPinned = null;
			}
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
