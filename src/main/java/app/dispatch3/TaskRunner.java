/*
 * Runs one of several deferred jobs chosen by the kind number, casting the target to the type that
 * job expects; kinds 2 and 10 and any unknown kind do nothing. The jobs refresh the recorder
 * caption, end screen-translate loading, stop a chat recording and flush its pending transcript
 * into history, confirm sent feedback, request a floating-subtitle title, reload home data, expand
 * a bottom sheet, confirm saved settings and warn about an already-owned purchase. The chat job
 * shares the adapter's item list and timestamps with other code and edits the list under a lock on
 * it.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Trace;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService.OverlayServiceTask;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.UploadCallback;
import com.seldara.viitor.activity.ComicFeedbackSentTask;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.FloatingSubTitleCallback;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeNewActivity.HomeSuccessCallback;
import com.seldara.viitor.activity.RTVTConfigCallback;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.DismissClickListener;
import com.seldara.viitor.utils.RTVTUtils;

import app.sheets.DbWriteTask;
import app.ui.binding.ChatBinding;


import java.util.ArrayList;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                int h = ScreenAudioRecorderService.STATE_DEFAULT;
                ((ScreenAudioRecorderService) target).refreshCaption();
                return;
            }
            case 1: {
                OverlayServiceTask task = (OverlayServiceTask) target;
                boolean running = ScreenTranslateOverlayService.isRunning;
                // Loading ends in every mode; only region mode (1) also resets the result to the
                // placeholder text.
                task.service.setLoadingVisible(false);
                if (task.service.translateMode == 1) {
                    task.service.setResultText(task.service.getString(R.string.screen_translate_result_placeholder));
                }
                return;
            }
            case 2:
                return;
            case 3: {
                ChatActivity owner = (ChatActivity) target;
                int idleViewMode = ChatActivity.DEFAULT_MODE;
                owner.runOnUiSafe();
                ((ChatBinding) owner.binding).voiceWaveView.setVisibility(View.INVISIBLE);
                ((ChatBinding) owner.binding).micButton.setImageResource(R.mipmap.ic_chat_mic_idle);
                TranscriptAdapter adapter = owner.adapter;
                adapter.getClass();
                boolean buffered = false;
                TranscriptAdapter.TranscriptItem recordItem = new TranscriptAdapter.TranscriptItem();
                // The item list is locked while the pending item is promoted, so other code
                // holding the same lock cannot interleave list edits.
                synchronized (adapter.items) {
                    if (!adapter.currentItem.srctext.isEmpty()) {
                        // When the last request timestamp is older than the latest source update,
                        // the pending item is discarded instead of saved.
                        if (adapter.lastRequestTs < adapter.srcLastTs) {
                            adapter.currentItem.clear();
                            buffered = false;
                        } else {
                            recordItem.srctext = adapter.currentItem.srctext;
                            // The translation is kept only when lastCheckedTs is later than
                            // dstLastTs; otherwise the saved row gets an empty translation.
                            if (adapter.lastCheckedTs > adapter.dstLastTs) {
                                recordItem.dsttext = adapter.currentItem.dsttext;
                            } else {
                                recordItem.dsttext = "";
                            }
                            recordItem.startts = adapter.srcEndTs;
                            recordItem.streamId = adapter.currentItem.streamId;
                            recordItem.language = adapter.currentItem.language;
                            recordItem.visible = adapter.currentItem.visible;
                            ArrayList<TranscriptAdapter.TranscriptItem> transcriptItems2 = adapter.items;
                            // Inserted just before the final entry, which stays last: with three
                            // items it goes to index 2 and the old last moves to index 3.
                            transcriptItems2.add(transcriptItems2.size() - 1, recordItem);
                            adapter.currentItem.clear();
                            buffered = true;
                        }
                    } else {
                        // With no pending source text, an empty translation on the second-to-last
                        // item is filled from the pending item's translation.
                        if (adapter.items.size() >= 2) {
                            ArrayList<TranscriptAdapter.TranscriptItem> transcriptItems = adapter.items;
                            TranscriptAdapter.TranscriptItem last = transcriptItems.get(transcriptItems.size() - 2);
                            if (last != null && last.dsttext.isEmpty() && !adapter.currentItem.dsttext.isEmpty()) {
                                last.dsttext = adapter.currentItem.dsttext;
                            }
                        }
                    }
                }
                // Refreshed once, outside the lock, whichever branch ran.
                adapter.notifyDataSetChanged();
                if (buffered) {
                    ViitorDBMangager.DialogueListRow parentRecord2 = new ViitorDBMangager.DialogueListRow();
                    ViitorDBMangager.DialogueDetailRow childRecord2 = new ViitorDBMangager.DialogueDetailRow();
                    // A zero lastSyncTs means no history exists for this session: the current time
                    // becomes its mark id, the history is started and logged, and the parent row
                    // is filled from this item; otherwise the parent row is passed unfilled.
                    if (adapter.lastSyncTs == 0L) {
                        adapter.lastSyncTs = System.currentTimeMillis();
                        adapter.utils.startHistory(adapter.lastSyncTs);
                        adapter.utils.logAgent.sendLog("save_new_history", "History", RTVTUtils.mapOf(
                                "markId", adapter.lastSyncTs,
                                "audioFrom", ApiConfig.DIALOGUE_TRANSLATE,
                                "dealTempTranslate", true
                        ));
                        parentRecord2.markId = adapter.lastSyncTs;
                        parentRecord2.recognizeText = recordItem.srctext;
                        parentRecord2.translateText = recordItem.dsttext;
                        parentRecord2.dstLang = adapter.targetLanguage;
                        parentRecord2.srcLang = adapter.sourceLanguage;
                    }
                    childRecord2.markId = adapter.lastSyncTs;
                    childRecord2.streamId = recordItem.streamId;
                    childRecord2.recognizeText = recordItem.srctext;
                    childRecord2.translateText = recordItem.dsttext;
                    childRecord2.itemTime = adapter.srcEndTs;
                    childRecord2.isleft = recordItem.visible;
                    // The database write runs through runInBackground; the rows are separate
                    // objects, so the field resets below do not change them.
                    adapter.utils.runInBackground(new DbWriteTask(adapter, parentRecord2, childRecord2, 2));
                    // Both branches clear the same timestamps and flag, so the next recording
                    // starts from zero.
                    adapter.lastCheckedTs = 0L;
                    adapter.srcLastTs = 0L;
                    adapter.dstLastTs = 0L;
                    adapter.lastRequestTs = 0L;
                    adapter.srcEndTs = 0L;
                    adapter.dstEndTs = 0L;
                    adapter.pendingTs = 0L;
                    adapter.pendingFullPromote = false;
                } else {
                    adapter.lastCheckedTs = 0L;
                    adapter.srcLastTs = 0L;
                    adapter.dstLastTs = 0L;
                    adapter.lastRequestTs = 0L;
                    adapter.srcEndTs = 0L;
                    adapter.dstEndTs = 0L;
                    adapter.pendingTs = 0L;
                    adapter.pendingFullPromote = false;
                }
                owner.rtvtUtils.stopTranslate();
                // Cleared after stopping, so the next recording session opens a new history.
                owner.adapter.lastSyncTs = 0L;
                owner.setKeepScreenOn(false);
                return;
            }
            case 4: {
                UploadCallback owner = (UploadCallback) target;
                owner.activity.showDialogMessage(owner.activity.getString(R.string.comic_feedback_sent));
                // new Handler() binds to the calling thread's looper, so the follow-up task runs
                // on that thread 2 seconds later.
                new Handler().postDelayed(new ComicFeedbackSentTask(owner), 2000L);
                return;
            }
            case 5: {
                FloatingSubActivity activity = (FloatingSubActivity) target;
                int zeroIdx = FloatingSubActivity.DEFAULT_INDEX;
                ScreenAudioRecorderService service = activity.getService();
                // Titles are requested only during an active recording with an adapter and a
                // target language present.
                if (service == null || !service.isRecording() || activity.adapter == null || activity.targetLang == null) {
                    return;
                }
                long saveMarkId = activity.adapter.saveMarkId;
                // Zero means no history record exists yet, so there is nothing to attach a title
                // to.
                if (saveMarkId == 0L) {
                    return;
                }
                String text = activity.adapter.getTotalTranslationText();
                if (text.trim().isEmpty()) {
                    return;
                }
                int textLen = activity.rtvtUtils.getTextLength(activity.targetLang.codeValue, text);
                // A request needs text longer than last time, fewer than 3 earlier requests and a
                // free in-flight flag; the compare-and-set claims that flag atomically, so only
                // one request runs at a time. Example: last length 40 and new length 55 with 1
                // request made sends a request and records 55 and 2.
                if (textLen <= 0 || textLen <= activity.lastTextLength || activity.requestCount >= 3
                        || !activity.requestInFlight.compareAndSet(false, true)) {
                    return;
                }
                activity.requestCount++;
                activity.lastTextLength = textLen;
                // The mark id captured above goes to the callback along with the trimmed text.
                activity.rtvtUtils.requestTitle(text.trim(), ApiConfig.FLOAT_SUB, new FloatingSubTitleCallback(activity, saveMarkId), 0);
                return;
            }
            case 6: {
                boolean markId = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = (HomeNewActivity) target;
                activity.rtvtUtils.requestHomeData(new HomeSuccessCallback(activity));
                return;
            }
            case 7:
                ((BottomSheetBehavior) target).setState(3);
                return;
            case 8: {
                // The target is a config callback; the activity to notify is read from its own
                // target field.
                SettingsActivity activity = (SettingsActivity) ((RTVTConfigCallback) target).target;
                SettingsActivity.handleResult(activity, activity.getString(R.string.settings_saved));
                return;
            }
            case 9: {
                Activity activity = (Activity) target;
                // No dialog is built for an activity that is finishing or destroyed, so no window
                // is shown on a dead activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.purchase_already_owned));
                String message = activity.getString(R.string.confirm_button);
                DismissClickListener okListener = new DismissClickListener();
                builder.setPositiveButton(message, okListener);
                builder.create().show();
                return;
            }
            case 10:
                return;
            default:
                return;
        }
    }
}
