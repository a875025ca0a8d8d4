/*
 * Runnable for deferred view work chosen by kind: kind 1 scrolls a language list to its checked
 * item, kind 2 records a history panel's height, and any other kind except 0 prepares an edit
 * dialog's text field and keyboard. Kind 0 returns at once. Each branch casts target and value to
 * the types it needs.
 */
package app.runnables;

import android.view.View;
import app.ui.binding.DialogHolder;
import app.ui.binding.EditDialogBinding;
import com.seldara.viitor.activity.DetailExpandAnimatorListener;
import com.seldara.viitor.activity.LanguageDialogUtils;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.adapter.LanguageListAdapter;
import com.seldara.viitor.frame.EditTextDialog;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class ViewTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public ViewTask(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        Object value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return;
            case 1:
                LanguageDialogUtils.scrollToCheckedItem(((DialogHolder) target).recyclerView, (LanguageListAdapter) value);
                return;
            case 2:
                // The height is recorded only while the history is collapsed and only when the
                // layout height is positive, so a 0 from a view not yet measured never overwrites
                // expandedHeight.
                if (!((TranscriptionHistoryDetailActivity) ((DetailExpandAnimatorListener) target).activity).historyExpanded) {
                    if (((LinearLayout) value).getHeight() > 0) {
                        DetailExpandAnimatorListener listener = (DetailExpandAnimatorListener) target;
                        ((TranscriptionHistoryDetailActivity) listener.activity).expandedHeight = ((LinearLayout) value).getHeight();
                        return;
                    }
                    return;
                }
                return;
            default:
                EditDialogBinding sheetBinding = ((EditTextDialog) target).binding;

                EditText editText = sheetBinding.nameEdit;
                CharSequence text = editText.getText();

                // Existing text is fully selected and the clear button shown; empty text gets
                // neither, and the clear button's visibility stays as it was.
                if (text != null && text.length() > 0) {
                    editText.setSelection(0, text.length());
                    sheetBinding.clearLayout.setVisibility(View.VISIBLE);
                }
                // Focus comes before showSoftInput, which opens the keyboard for the view it is
                // given; value must be an Activity to reach the input service.
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager) ((Activity) value).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 1);
                    return;
                }
                return;
        }
    }
}
