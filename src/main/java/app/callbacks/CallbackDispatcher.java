package app.callbacks;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.activity.ComicActivity;
import com.umeng.umcrash.UMCrashCallback;

/**
 * kind 5 runs once storage access is granted on the comic screen; kind 6 is the crash-report
 * callback registered with UMCrash when the user agrees to the privacy terms.
 */
public final class CallbackDispatcher implements Runnable, UMCrashCallback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind) {
        this(kind, null);
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // Opens the picker for the comic pages to translate.
                ((ComicActivity) target).filePicker.launch("image/*");
                return;
        }
    }

    @Override
    public final String onCallback() {
        // Kind 6: the same crash logging MyApplication registers when consent was already given.
        return MyApplication.crashTypeName();
    }
}
