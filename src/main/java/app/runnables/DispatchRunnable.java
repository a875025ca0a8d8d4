/*
 * Runs one deferred step chosen by an integer case, casting the single stored target to the type
 * that case expects. The steps are: signalling a recorder service's callback, refreshing the home
 * screen's unread badge and count, opening the privacy page from login, refreshing the text of the
 * last live transcription row, dismissing and dropping a dialog, clearing a busy flag, or showing
 * a subscribe message. Cases 0, 8 and 9 and any unknown index do nothing. A target of the wrong
 * type makes run() throw ClassCastException.
 */
package app.runnables;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeNewBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.FeedbackTranslateCallback;
import com.seldara.viitor.utils.RTVTUtils;


import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;

    public DispatchRunnable(int case_index, Object obj) {
        this.caseIndex = case_index;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                return;
            case 1:
                ((ScreenAudioRecorderService) this.target).resultCallback.onSuccess();
                return;
            case 2:
                boolean launched = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                long unreadCount = homeNewActivity.getUnreadCount();
                // Any positive count shows the badge; zero or a negative count hides it.
                boolean flag = unreadCount > 0;
                // badgeView can be null, but messageCount is used without a check.
                View imageView = ((HomeNewBinding) homeNewActivity.binding).badgeView;
                if (imageView != null) {
                    imageView.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                // With no unread messages the count view is hidden, and its old text is left in
                // place.
                if (!flag) {
                    ((HomeNewBinding) homeNewActivity.binding).messageCount.setVisibility(View.GONE);
                    return;
                }
                ((HomeNewBinding) homeNewActivity.binding).messageCount.setVisibility(View.VISIBLE);
                ((HomeNewBinding) homeNewActivity.binding).messageCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                return;
            case 3:
                int requestNone = NewLoginActivity.REQUEST_NONE;
                NewLoginActivity loginActivity = (NewLoginActivity) this.target;
                // The page is opened from the login screen's current activity, with its address in
                // the "url" extra.
                Intent privacyIntent = new Intent(loginActivity.currentActivity, CompletePrivacyActivity.class);
                privacyIntent.putExtra("url", "https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8");
                loginActivity.startActivity(privacyIntent);
                return;
            case 4:
                LiveTranscriptionAdapter liveTranscriptionAdapter = (LiveTranscriptionAdapter) this.target;
                // Cleared first, so the flag resets even when the checks below skip the refresh.
                liveTranscriptionAdapter.animating = false;
                ArrayList<BaseStruct.LiveTranscriptionRow> list = liveTranscriptionAdapter.rows;
                // Index of the last row, for example 2 for three rows. An empty list gives -1,
                // which the check below turns into a no-op.
                int size = list.size() - 1;
                RecyclerView rv = liveTranscriptionAdapter.recyclerView;
                if (rv != null && size >= 0) {
                    // The result is null when that row has no attached holder, so a last row that
                    // is off screen fails the instanceof test and is skipped.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(size);
                    if (holder instanceof LiveTranscriptionAdapter.TranscriptionViewHolder) {
                        BaseStruct.LiveTranscriptionRow row =  list.get(size);
                        // The row's recognized text goes into the holder's timeView.
                        // postUpdateTask is queued on the RecyclerView only when setTextIfChanged
                        // reports a change, so unchanged text posts nothing.
                        if (LiveTranscriptionAdapter.setTextIfChanged(((LiveTranscriptionAdapter.TranscriptionViewHolder) holder).timeView,  row.recognizeText)) {
                            RecyclerView recyclerView = liveTranscriptionAdapter.recyclerView;
                            if (recyclerView != null) {
                                Runnable runnable = liveTranscriptionAdapter.postUpdateTask;
                                if (runnable != null) {
                                    recyclerView.post(runnable);
                                }
                            }
                        }
                    }
                }
                return;
            case 5:
                AliFusionTask aliToken = (AliFusionTask) this.target;

                // Any exception from the check or from dismiss is swallowed, so the line after
                // this always runs.
                try {
                    if (aliToken.dialog != null && aliToken.dialog.isShowing()) {
                        aliToken.dialog.dismiss();
                    }
                } catch (Exception e) {
                }

                // Cleared whether or not the dialog was showing or dismiss threw, so the task
                // keeps no reference to the old dialog.
                aliToken.dialog = null;
                return;
            case 6:
                ((RTVTUtils) this.target).busy.set(false);
                return;
            case 7:
                ((FeedbackTranslateCallback) this.target).utils.showMessage(R.string.VSL_Please_Subscribe_To_Use_This_Service_BAD);
                return;
            case 8:
                return;
            case 9:
                return;
            default:
                return;
        }
    }
}
