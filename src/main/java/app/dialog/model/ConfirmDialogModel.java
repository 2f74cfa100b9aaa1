/*
 * Public mutable fields hold a confirmation dialog's texts and button actions. Because it is a
 * ViewModel, they survive the dialog fragment's re-creation for as long as the activity's store
 * keeps it.
 */
package app.dialog.model;

import androidx.lifecycle.ViewModel;

import app.actions.ClickAction;
import app.listeners.DialogListener;

/**
 * What a confirmation dialog shows and what its buttons do; kept across re-creation of the
 * dialog under the dialog's tag.
 */
public class ConfirmDialogModel extends ViewModel {
    public String title;
    public String message;
    public String positiveText;
    public ClickAction positiveAction;
    public String negativeText;
    public ClickAction negativeAction;
    public DialogListener listener;
}
