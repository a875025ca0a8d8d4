/*
 * Completion callback for folder dialog actions that tells the HistoryFolderManageActivity held in
 * target to refreshFolders. Any other target type makes onComplete throw ClassCastException.
 */
package app.payment.widget;

import com.seldara.viitor.activity.HistoryFolderManageActivity;
import com.seldara.viitor.utils.HistoryFolderDialogs;

public final class CardWidgetListener implements HistoryFolderDialogs.FolderActionListener {
    public final Object target;

    public CardWidgetListener(Object target) {
        this.target = target;
    }

    @Override // com.seldara.viitor.utils.HistoryFolderDialogs.FolderActionListener
    public void onComplete() {
        int defaultValue = HistoryFolderManageActivity.DEFAULT_VALUE7;
        ((HistoryFolderManageActivity) target).refreshFolders();
    }
}
