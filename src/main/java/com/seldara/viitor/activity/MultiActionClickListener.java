/*
 * One click listener shared by several screens; kind picks the action and how target and extra are
 * cast. Kinds 0 and 2 dismiss a bottom sheet and open the VIP purchase flow for AI summary, from
 * floating subtitles or live transcription. Kind 1 turns off the advanced-model preference on the
 * home screen. Kind 3 dismisses a voice-screen dialog, and kind 4 retries the failed step of a
 * comic task. Callers must pass objects of the types each kind casts to, or onClick throws
 * ClassCastException.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.adapter.ComicTaskAdapter2;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.ComicDownloadCallback;
import com.seldara.viitor.utils.ComicSuccessCallback;
import com.seldara.viitor.utils.ComicUploadCallback;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

import com.seldara.viitor.adapter.ComicResultHost;
import app.runnables.TimedTask;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiActionClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = (HomeNewActivity) target;
                PreferenceStore preferenceStore = activity.rtvtUtils.preferenceStore;
                // Without a preference store nothing is written, but the model selection is still
                // refreshed and the dialog still dismissed.
                if (preferenceStore != null) {
                    preferenceStore.putBoolean("prefer_advanced_model", false);
                }
                activity.updateModelSelection();
                Dialog dialog = (Dialog) extra;
                DialogUtils.dismissDialog(activity, dialog);
                return;
            }
            case 2: {
                int index = LiveVoiceTranscriptionActivity.defaultIndex;
                // Kind 2 matches kind 0 except that the purchase origin is LiveVoiceTranscription.
                BaseActivity activity = (LiveVoiceTranscriptionActivity) target;
                activity.getClass();
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) extra;
                dialog.dismiss();
                activity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.AISummary, BaseStruct.AudioFrom.LiveVoiceTranscription);
                return;
            }
            case 3: {
                int index = VoiceActivity.DEFAULT_INDEX;
                // The voice activity's own activity field, not the voice activity itself, is
                // handed to the dialog helper.
                DialogUtils.dismissDialog(((VoiceActivity) target).activity, (Dialog) extra);
                return;
            }
            case 4: {
                ComicTaskAdapter2 adapter = (ComicTaskAdapter2) target;
                ComicResultHost itemCallback = adapter.callback;
                // A retry needs both a host callback and translate info for the selected id. If
                // either is missing, the click does nothing.
                if (itemCallback != null) {
                    long selectedId = adapter.selectedId;
                    int mode = ComicShowResultActivity.DEFAULT_MODE;
                    ComicShowResultActivity activity = itemCallback.activity;
                    BaseStruct.ComicTranslateInfo info = activity.rtvtUtils.comicTranslateMap.get(selectedId);
                    if (info != null) {
                        activity.runOnUiThread(new TimedTask(activity, 30L, 1));
                        RTVTUtils rtvtUtils = activity.rtvtUtils;
                        String srcLang = info.srcLang;
                        String dstLang = info.dstLang;
                        // Each retry path reports through this callback, bound to the selected id,
                        // so results land on the same result screen.
                        ResultCallback resultCallback = new ResultCallback(activity, selectedId);
                        rtvtUtils.getClass();
                        BaseStruct.ComicTaskInfo taskInfo = (BaseStruct.ComicTaskInfo) extra;
                        BaseStruct.ComicTaskStatus comicTranslateState = taskInfo.comicTranslateState;
                        // Retry the step that failed for this task
                        if (comicTranslateState == BaseStruct.ComicTaskStatus.submit_task_error) {
                            // After a submit error the upload already succeeded, so the task is
                            // resubmitted with the stored uploadUrl and the original language
                            // pair.
                            rtvtUtils.translateComicTask(taskInfo.uploadUrl, srcLang, dstLang, taskInfo, new ComicSuccessCallback(resultCallback));
                        } else if (comicTranslateState == BaseStruct.ComicTaskStatus.upload_error) {
                            // After an upload error the source file is read again. If
                            // readFileBytes returns null, no upload is sent and no callback fires.
                            byte[] bytes = RTVTUtils.readFileBytes(taskInfo.srcPath);
                            if (bytes != null) {
                                rtvtUtils.uploadToUrl(taskInfo.uploadUrl, bytes, new ComicUploadCallback(rtvtUtils, taskInfo, resultCallback, srcLang, dstLang));
                            }
                        } else if (comicTranslateState == BaseStruct.ComicTaskStatus.download_error) {
                            // After a download error only the download from downLoadUrl is
                            // repeated. Any other status falls through with no action.
                            rtvtUtils.downloadFile(taskInfo.downLoadUrl, new ComicDownloadCallback(rtvtUtils, resultCallback, selectedId, taskInfo));
                        }
                    }
                }
                return;
            }
            case 0: {
                int index = FloatingSubActivity.DEFAULT_INDEX;
                BaseActivity activity = (FloatingSubActivity) target;
                activity.getClass();
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) extra;
                dialog.dismiss();
                activity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.AISummary, BaseStruct.AudioFrom.FloatSub);
                return;
            }
            default: {
                // In the default case the roles are reversed: target is the Dialog and extra is
                // the Activity.
                Dialog dialog = (Dialog) target;
                DialogUtils.dismissDialog((Activity) extra, dialog);
                return;
            }
        }
    }
}
