/*
 * Builds an AlertDialog from a ConfirmDialogModel taken from the activity's ViewModelProvider,
 * with the fragment tag as its key. The model must therefore be stored under the same tag before
 * the dialog is shown. Both buttons route their ClickAction to the model's DialogListener.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.model.ConfirmDialogModel;

/**
 * A yes/no dialog built from the ConfirmDialogModel its activity keeps under the dialog's tag;
 * each button hands its action to the model's listener.
 */
public class ConfirmationDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keying by getTag() lets a dialog that is re-created after a configuration change find
        // the same model the activity kept.
        ConfirmDialogModel model = new ViewModelProvider(requireActivity()).get(getTag(), ConfirmDialogModel.class);
        return new AlertDialog.Builder(requireContext())
                .setTitle(model.title)
                .setMessage(model.message)
                .setPositiveButton(model.positiveText, (dialog, which) -> {
                    // A model without a listener still shows both buttons, and tapping either one
                    // only closes the dialog.
                    if (model.listener != null) {
                        model.listener.onAction(requireContext(), model.positiveAction);
                    }
                })
                .setNegativeButton(model.negativeText, (dialog, which) -> {
                    if (model.listener != null) {
                        model.listener.onAction(requireContext(), model.negativeAction);
                    }
                })
                .create();
    }
}
