/*
 * Discards the edit: destroyModels runs first, then the host activity navigates back.
 */
package app.save;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.shared.activity.BaseActivity;

/**
 * The "no" answer to the editor's save question: the changes are dropped and the editor is left,
 * the way the navigation that asked (resultState, -1 for the back key) was going.
 */
public final class SaveDecisionListener implements DialogInterface.OnClickListener {
    public final CalendarEditEventFragment fragment;

    public SaveDecisionListener(int resultState, CalendarEditEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.destroyModels();
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has a null activity, and a host that is not a BaseActivity is not
        // navigated; in both cases only the models are dropped.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).navigateBack();
        }
    }
}
