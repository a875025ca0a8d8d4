/*
 * Routes one click to one of several fixed actions, chosen by the integer code given at
 * construction, and casts the stored target to the type that action needs. The actions include
 * advancing a guide overlay, opening account cancellation, clearing a comic search input,
 * dismissing a dialog, toggling transcription edit mode, finishing an activity, confirming a
 * picture delete, and hiding a banner. A target whose type does not match its code throws a
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
package app.guide;

import com.seldara.viitor.R;
import app.dispatch3.RouteClickListener;
import app.runnables.LoginDialogRunnable;
import app.sheets.MessageDialogBuilder;
import app.ui.binding.ComicBinding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seldara.viitor.activity.AccountCancelActivity;
import com.seldara.viitor.activity.AccountManagementActivity;
import com.seldara.viitor.activity.ComicWebviewActivity;
import com.seldara.viitor.activity.EmptyClickListener;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.MessageDetailActivity;
import com.seldara.viitor.activity.ShowCompletePicActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.frame.BannerOverlay;

import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Receiver of the action; its runtime type must match the one cast to in the case for action.
     */
    public final Object target;

    /**
     * Selects the switch case in onClick; codes 0 to 8 have their own cases and any other value
     * runs the target as a LoginDialogRunnable.
     */
    public final int action;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                ((GuideOverlay) obj).next();
                break;
            case 1:
                int defaultValue4 = AccountManagementActivity.DEFAULT_VALUE4;
                AccountManagementActivity accountManagementActivity = (AccountManagementActivity) obj;
                // Logs before launching, so the event is recorded even if the launch fails.
                accountManagementActivity.logWithTag("account_unregister", "login");
                Intent intent = new Intent(accountManagementActivity, AccountCancelActivity.class);
                // Launched through the activity's result launcher, so the activity is told when
                // AccountCancelActivity returns; null passes no launch options.
                accountManagementActivity.resultLauncher.launch(intent, null);
                break;
            case 2:
                int defaultValue = ComicWebviewActivity.DEFAULT_VALUE;
                ComicWebviewActivity comicWebviewActivity = (ComicWebviewActivity) obj;
                ((ComicBinding) comicWebviewActivity.binding).inputText.setText("");
                ((ComicBinding) comicWebviewActivity.binding).clearButton.setVisibility(View.GONE);
                break;
            case 3:
                ((Dialog) obj).dismiss();
                break;
            case 4:
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) obj;
                // A pending reset blocks the toggle entirely, so clicks during a reset change
                // nothing.
                if (!liveVoiceTranscriptionActivity.resetPending) {
                    if (liveVoiceTranscriptionActivity.translateSelected) {
                        liveVoiceTranscriptionActivity.hideKeyboard();
                    }
                    // Flips the flag and keeps the new value. From true it hides the keyboard
                    // first, turns edit mode off, updates the button and then the toolbar. From
                    // false it turns edit mode on and leaves the toolbar alone.
                    boolean selected = liveVoiceTranscriptionActivity.translateSelected ^= true;
                    liveVoiceTranscriptionActivity.transcriptionAdapter.setEditMode(selected);
                    liveVoiceTranscriptionActivity.updateTranslateButton();
                    if (!liveVoiceTranscriptionActivity.translateSelected) {
                        liveVoiceTranscriptionActivity.updateToolbarVisibility();
                    }
                }
                break;
            case 5:
                Pattern pattern = MessageDetailActivity.URL_PATTERN;
                ((MessageDetailActivity) obj).finish();
                break;
            case 6:
                int defaultResult = ShowCompletePicActivity.DEFAULT_RESULT;
                ShowCompletePicActivity showCompletePicActivity = (ShowCompletePicActivity) obj;
                // With no current model the click does nothing and no dialog appears.
                if (showCompletePicActivity.getCurrentModel() != null) {
                    MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(showCompletePicActivity);
                    messageDialogBuilder.buildView();
                    messageDialogBuilder.setContent(showCompletePicActivity.getString(R.string.delete_record_confirm));
                    // Deletion runs only from the confirm button's listener; cancel gets a
                    // listener that does nothing, so the dialog's default dismissal applies.
                    messageDialogBuilder.setConfirmButton(showCompletePicActivity.getString(R.string.confirm_button), new RouteClickListener(8, showCompletePicActivity));
                    messageDialogBuilder.setCancelButton(showCompletePicActivity.getString(R.string.cancel_button), new EmptyClickListener());
                    messageDialogBuilder.show();
                    break;
                }
                break;
            case 7:
                int initialIndex = TranscriptionHistoryDetailActivity.INITIAL_INDEX;
                ((TranscriptionHistoryDetailActivity) obj).handleClick();
                break;
            case 8:
                ((BannerOverlay) obj).hide();
                break;
            // Any code outside 0 to 8 lands here.
            default:
                ((LoginDialogRunnable) obj).run();
                break;
        }
    }
}
