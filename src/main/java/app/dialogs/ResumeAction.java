package app.dialogs;

import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.DialogUtils;

/** Shows a VIP popup that was held back while its screen was paused. */
public final class ResumeAction implements Runnable {
    public final CheckableHolder holder;

    public ResumeAction(CheckableHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DialogUtils.showDialog(holder.activity, holder.dialog);
    }
}
