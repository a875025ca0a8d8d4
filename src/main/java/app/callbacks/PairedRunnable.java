/*
 * Chains two steps behind one folder-action completion. onComplete first runs the stored
 * FolderCountUpdater and then passes onComplete on to the stored listener, so the count is updated
 * before the listener hears of it.
 */
package app.callbacks;

import com.seldara.viitor.utils.FolderCountUpdater;
import com.seldara.viitor.utils.HistoryFolderDialogs;

/**
 * 封装Runnable和Callback的双重行为
 */
public final class PairedRunnable implements HistoryFolderDialogs.FolderActionListener {
    /**
     * The fields are typed Object; onComplete treats them as FolderCountUpdater and listener.
     */
    public final Object runnable;
    public final Object callback;

    public PairedRunnable(Object runnable, Object callback) {
        this.runnable = runnable;
        this.callback = callback;
    }

    /**
     * If run throws, the exception stops the method and the listener is never notified.
     */
    @Override
    public void onComplete() {
        ((FolderCountUpdater) runnable).run();
        ((HistoryFolderDialogs.FolderActionListener) callback).onComplete();
    }
}
