/*
 * Builds and shows a rename dialog for a record id. The constructor binds the views of
 * dialog_edit_text by ID and throws NullPointerException naming the first missing one. It then
 * prefills the name from RTVTUtils.recordNames or a default string and creates the dialog. Next it
 * wires the cancel, clear and confirm buttons and a TextWatcher that enables or disables confirm
 * depending on whether the field is empty. The dialog is shown at the end of the constructor, so
 * creating the object is enough to display it. The listeners read binding afterwards.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.EditDialogBinding;
import app.dispatch3.SwitchClickListener2;
import app.runnables.ViewTask;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class EditTextDialog {

    /**
     * Assigned only once every required view is found; otherwise the constructor throws before
     * returning.
     */
    public final EditDialogBinding binding;
    public final RTVTUtils utils = RTVTUtils.INSTANCE;


    public interface EditResultListener {
        void onResult(String str);

        void onCancel();
    }

    /**
     * idd selects the prefilled name and is the key the confirm listener saves under. isEdit
     * chooses the title and whether confirm and cancel finish the activity.
     */
    public EditTextDialog(final Activity activity, final long idd, final boolean isEdit, final EditResultListener editResultListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_text, null, false);
        // Views are looked up one by one; the first one missing is reported by the exception below.
        int missingId = R.id.name_edit;
        EditText nameEdit = (EditText) ViewBindings.findChildViewById(view, R.id.name_edit);
        if (nameEdit != null) {
            missingId = R.id.clear_layout;
            LinearLayout clearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clear_layout);
            if (clearLayout != null) {
                missingId = R.id.tip_text_2;
                TextView tipText = (TextView) ViewBindings.findChildViewById(view, R.id.tip_text_2);
                if (tipText != null) {
                    missingId = R.id.edit_text_linear_layout;
                    // This view is only checked for presence and is not kept in the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.edit_text_linear_layout) != null) {
                        // The layout's root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        FrameLayout root = (FrameLayout) view;
                        missingId = R.id.cancel_text;
                        TextView cancelText = (TextView) ViewBindings.findChildViewById(view, R.id.cancel_text);
                        if (cancelText != null) {
                            missingId = R.id.submit_button;
                            TextView confirmText = (TextView) ViewBindings.findChildViewById(view, R.id.submit_button);
                            if (confirmText != null) {
                                missingId = R.id.toolbar_title;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                                if (titleText != null) {
                                    binding = new EditDialogBinding(root, nameEdit, clearLayout, tipText, cancelText, confirmText, titleText);
                                    // Clears the EditText's default background, padding, font
                                    // padding and minimum heights, so the field sizes to its text
                                    // alone.
                                    binding.nameEdit.setBackgroundColor(0);
                                    binding.nameEdit.setPadding(0, 0, 0, 0);
                                    binding.nameEdit.setIncludeFontPadding(false);
                                    binding.nameEdit.setMinHeight(0);
                                    binding.nameEdit.setMinimumHeight(0);

                                    titleText.setText(isEdit ? R.string.record_rename_title : R.string.record_rename_new_title);
                                    // A previously saved name for this id wins; otherwise the
                                    // default record name string is shown.
                                    if (utils.recordNames.containsKey(idd)) {
                                        binding.nameEdit.setText(utils.recordNames.get(Long.valueOf(idd)));
                                    } else {
                                        binding.nameEdit.setText(activity.getString(R.string.record_default_name));
                                    }
                                    // The hint starts empty; the TextWatcher sets it only when the
                                    // field becomes empty.
                                    binding.nameEdit.setHint("");
                                    // post queues the task to run later on the UI thread instead
                                    // of running it inside this constructor.
                                    binding.nameEdit.post(new ViewTask(this, 3, activity));

                                    final Dialog dialog = DialogUtils.createDialog(activity, root, -1, -2);
                                    final DismissDialogTask dismissDialogTask = new DismissDialogTask(dialog, activity, isEdit, editResultListener);

                                    cancelText.setOnClickListener(new SwitchClickListener2(8, dismissDialogTask));
                                    binding.nameEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public final void afterTextChanged(Editable editable) {
                                            // Non-empty text enables confirm at full opacity and
                                            // hides the empty tip. Empty text disables confirm,
                                            // dims it to half opacity, and shows the hint and the
                                            // tip. The confirm listener also rejects an empty
                                            // name.
                                            if (("" + ((Object) editable)).length() > 0) {
                                                EditTextDialog.this.binding.nameEdit.setHint("");
                                                EditTextDialog.this.binding.clearLayout.setVisibility(View.VISIBLE);
                                                EditTextDialog.this.binding.confirmButton.setEnabled(true);
                                                EditTextDialog.this.binding.confirmButton.setAlpha(1.0f);
                                                EditTextDialog.this.binding.emptyTip.setVisibility(View.GONE);
                                                return;
                                            }
                                            EditTextDialog.this.binding.nameEdit.setHint(R.string.record_name_hint);
                                            EditTextDialog.this.binding.clearLayout.setVisibility(View.GONE);
                                            EditTextDialog.this.binding.confirmButton.setEnabled(false);
                                            EditTextDialog.this.binding.confirmButton.setAlpha(0.5f);
                                            EditTextDialog.this.binding.emptyTip.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                        }

                                        @Override
                                        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                        }
                                    });
                                    // Action 0 of MultiActionClickListener empties the field and
                                    // hides this clear button.
                                    clearLayout.setOnClickListener(new MultiActionClickListener(this, 0, activity));
                                    confirmText.setOnClickListener(new ConfirmClickListener(this, activity, dialog, idd, isEdit, editResultListener));
                                    // The dialog is shown only after every listener is attached.
                                    DialogUtils.showDialog(activity, dialog);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing ID for the exception
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
