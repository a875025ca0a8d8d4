package app.sheets;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.adapter.AiSummaryTypeAdapter;
import com.seldara.viitor.frame.BaseStruct;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Button of the summary type sheet: hands the selected type on and closes the sheet. The flag is
 * set first, so the dismiss that follows does not cancel as well.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final AiSummaryTypeAdapter adapter;
    public final AtomicBoolean answered;
    public final Dialog dialog;
    public final AuthFlow.AuthCallback callback;

    public SheetClickListener(AiSummaryTypeAdapter adapter, AtomicBoolean answered, Dialog dialog, AuthFlow.AuthCallback callback) {
        this.adapter = adapter;
        this.answered = answered;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        dialog.dismiss();
        // With no list from the server nothing is selected, and the server's default type is
        // asked for.
        int index = adapter.selectedIndex;
        callback.onSelected(index >= 0 && index < adapter.items.size() ? adapter.items.get(index) : new BaseStruct.AiSummaryTypeItem());
    }
}
