/*
 * Runs one of several small UI or storage actions chosen by kind, casting target and payload to
 * that branch's types. Kinds 0 and any kind above 4 do nothing. The others scroll the floating
 * config panel and schedule a follow-up, show a language banner in a bottom sheet, show a toast
 * for an email login, or delete a transcription row.
 */
package app.tasks;

import android.app.Dialog;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.EmailLoginCallback;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;

import app.runnables.ViewTaskRunnable;
import databinding.FloatingConfigBinding;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload; if target or payload does not match the type the
     * chosen branch expects, run throws ClassCastException.
     */
    public SwitchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                return;
            case 1: {
                FloatingConfigController controller = (FloatingConfigController) target;
                controller.getClass();
                FloatingConfigBinding holder = (FloatingConfigBinding) payload;
                // The scroll is posted so it runs after pending layout, when the button's top
                // offset is settled.
                holder.contentView.post(() -> holder.contentView.smoothScrollTo(0, holder.remoteStartButton.getTop()));
                ViewTaskRunnable runnable = new ViewTaskRunnable(controller, 4, holder);
                // The follow-up task, built with kind 4 on the same controller and binding, runs
                // 320 ms later on the root view's queue.
                holder.rootView.postDelayed(runnable, 320L);
                return;
            }
            case 2: {
                LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) target;
                // The banner appears only after a stop was requested, and only if the dialog has a
                // window whose decor view can host it.
                if (activity.stopRequested) {
                    Dialog dialog = (BottomSheetDialog) payload;
                    if (dialog.getWindow() != null) {
                        ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView();
                        BaseStruct.NameValue language = activity.sourceLanguage;
                        // Without a source language the banner gets an empty code.
                        String code = language != null ? language.codeValue : "";
                        activity.showBanner(decorView, code, false);
                    }
                }
                return;
            }
            case 3: {
                EmailLoginCallback emailCallback = (EmailLoginCallback) target;
                BaseActivity activity = emailCallback.activity;
                activity.runOnUiSafe();
                String lang = (String) payload;
                // The payload string is the toast text, shown with the true flag passed to
                // showToast.
                activity.rtvtUtils.showToast(activity, lang, true);
                return;
            }
            case 4: {
                LiveTranscriptionAdapter adapter = (LiveTranscriptionAdapter) target;
                ViitorDBMangager.MessageDataBase database = adapter.utils.database;
                // With no database available the delete is skipped without error; otherwise the
                // row is removed by its database id.
                if (database != null) {
                    BaseStruct.LiveTranscriptionRow row = (BaseStruct.LiveTranscriptionRow) payload;
                    database.getTranscriptionDetailDao().deleteById(row.dbId);
                }
                return;
            }
            default:
                return;
        }
    }
}
