package com.seldara.viitor.frame;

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

/**
 * Name-edit dialog built and shown entirely in the constructor. idd keys the name in
 * utils.nameMap. isEdit picks the title and makes cancel and confirm finish the activity.
 */
public final class EditTextDialog {

    public final EditDialogBinding binding;
    public final RTVTUtils utils = RTVTUtils.INSTANCE;


    public interface EditResultListener {
        void onResult(String str);

        void onCancel();
    }

    public EditTextDialog(final Activity activity, final long idd, final boolean isEdit, final EditResultListener editResultListener) {
        View view = LayoutInflater.from(activity).inflate(2131558564, null, false);
        // Views are looked up one by one; the first one missing is reported by the exception below.
        int missingId = 2131362209;
        EditText nameEdit = (EditText) ViewBindings.findChildViewById(view, 2131362209);
        if (nameEdit != null) {
            // missingId moves ahead before each lookup, so it always names the view being checked.
            missingId = 2131362442;
            LinearLayout clearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362442);
            if (clearLayout != null) {
                missingId = 2131362604;
                TextView tipText = (TextView) ViewBindings.findChildViewById(view, 2131362604);
                if (tipText != null) {
                    missingId = 2131362733;
                    // This view is only checked for presence; the binding does not keep it.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362733) != null) {
                        // Assumes the inflated root is a FrameLayout; any other type throws
                        // ClassCastException.
                        FrameLayout root = (FrameLayout) view;
                        missingId = 2131363485;
                        TextView cancelText = (TextView) ViewBindings.findChildViewById(view, 2131363485);
                        if (cancelText != null) {
                            missingId = 2131363506;
                            TextView confirmText = (TextView) ViewBindings.findChildViewById(view, 2131363506);
                            if (confirmText != null) {
                                missingId = 2131363758;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131363758);
                                if (titleText != null) {
                                    binding = new EditDialogBinding(root, nameEdit, clearLayout, tipText, cancelText, confirmText, titleText);
                                    // Strips background, padding and minimum height so the field
                                    // sizes to its text. TextView's setMinHeight and View's
                                    // setMinimumHeight are separate limits, so both are zeroed.
                                    binding.nameEdit.setBackgroundColor(0);
                                    binding.nameEdit.setPadding(0, 0, 0, 0);
                                    binding.nameEdit.setIncludeFontPadding(false);
                                    binding.nameEdit.setMinHeight(0);
                                    binding.nameEdit.setMinimumHeight(0);

                                    titleText.setText(isEdit ? 2131952667 : 2131952221);
                                    // Pre-fills the saved name for idd, or a default string when
                                    // none is stored.
                                    if (utils.recordNames.containsKey(idd)) {
                                        binding.nameEdit.setText(utils.recordNames.get(Long.valueOf(idd)));
                                    } else {
                                        binding.nameEdit.setText(activity.getString(2131952521));
                                    }
                                    // The watcher is attached only after this pre-fill, so the
                                    // initial text does not run it. The first state of the clear
                                    // button, the tip and confirm comes from the layout.
                                    binding.nameEdit.setHint("");
                                    // Posted, so it runs from the field's message queue after this
                                    // constructor returns.
                                    binding.nameEdit.post(new ViewTask(this, 3, activity));

                                    final Dialog dialog = DialogUtils.createDialog(activity, root, -1, -2);
                                    final DismissDialogTask dismissDialogTask = new DismissDialogTask(dialog, activity, isEdit, editResultListener);

                                    cancelText.setOnClickListener(new SwitchClickListener2(8, dismissDialogTask));
                                    binding.nameEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public final void afterTextChanged(Editable editable) {
                                            // Any non-empty text, whitespace included, enables
                                            // confirm. ConfirmClickListener likewise rejects only
                                            // a fully empty string.
                                            if (("" + ((Object) editable)).length() > 0) {
                                                EditTextDialog.this.binding.nameEdit.setHint("");
                                                EditTextDialog.this.binding.clearLayout.setVisibility(View.VISIBLE);
                                                EditTextDialog.this.binding.confirmButton.setEnabled(true);
                                                EditTextDialog.this.binding.confirmButton.setAlpha(1.0f);
                                                EditTextDialog.this.binding.emptyTip.setVisibility(View.GONE);
                                                return;
                                            }
                                            // Empty text shows the hint, hides the clear button,
                                            // disables confirm at half opacity and shows the empty
                                            // tip.
                                            EditTextDialog.this.binding.nameEdit.setHint(2131952273);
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
                                    // Action 0 clears the field, which runs the watcher above.
                                    clearLayout.setOnClickListener(new MultiActionClickListener(this, 0, activity));
                                    confirmText.setOnClickListener(new ConfirmClickListener(this, activity, dialog, idd, isEdit, editResultListener));
                                    // Shown last, after every listener is in place.
                                    DialogUtils.showDialog(activity, dialog);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds that view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
