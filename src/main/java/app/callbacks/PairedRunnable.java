package app.callbacks;

import com.seldara.viitor.utils.FolderCountUpdater;
import com.seldara.viitor.utils.HistoryFolderDialogs;
import load.Request;
import util.Invocable;

/**
 * 封装Runnable和Callback的双重行为
 */
public final class PairedRunnable implements Invocable.InvocableAction, HistoryFolderDialogs.FolderActionListener {
    /**
     * The fields are typed Object because each method casts them differently. invoke treats them
     * as ActionArg and Request, and onComplete treats them as FolderCountUpdater and listener.
     */
    public final Object runnable;
    public final Object callback;

    public PairedRunnable(Object runnable, Object callback) {
        this.runnable = runnable;
        this.callback = callback;
    }

    @Override
    public void invoke(Object actionTarget) {
        ((ActionTarget) actionTarget)
                .onRequest((ActionTarget.ActionArg) runnable, (Request) callback);
    }

    @Override
    public void onComplete() {
        ((FolderCountUpdater) runnable).run();
        ((HistoryFolderDialogs.FolderActionListener) callback).onComplete();
    }
}
