/*
 * Handles another set of click actions through one listener type, switching on an integer kind and
 * casting target per case. Cases hide the recorder tip, reopen the screen translate activity from
 * the overlay, show a summary, close screens, load a typed URL, toggle audio playback, open the
 * VIP page, delete the current video history item, play or request speech for a translation row
 * and dismiss a banner. Kinds 0 to 11 have their own cases; any other kind runs target as a
 * LoginDialogRunnable.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.content.Intent;
import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.AccountManagementActivity;
import com.seldara.viitor.activity.AudioSendCallback;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ComicWebviewActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShowCompletePicActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoiceScrollRunnable;
import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;
import app.callback.ItemActionCallback;
import app.history.HostFragment;
import app.runnables.LoginDialogRunnable;
import app.ui.binding.ComicBinding;
import app.ui.binding.TranscriptionHistoryDetailBinding;
import app.ui.binding.ShowCompletePicBinding;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 单实现承载不同业务的 OnClickListener
 */
public final class RouteClickListener implements View.OnClickListener {
    /**
     * Values 0 to 11 pick a case; every other value runs target in default.
     */
    public final int kind;
    public final Object target;

    public RouteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                var service = (ScreenAudioRecorderService) target;
                service.controlBinding.tipLayout.setVisibility(View.GONE);
                // The flag is cleared together with hiding the layout so both stay in step.
                service.tipShowing = false;
                break;
            }
            case 1: {
                var service = (ScreenTranslateOverlayService) target;
                // The menu collapses before the activity launches.
                service.collapseMenu();
                Intent intent = new Intent(service, ScreenTranslateActivity.class);
                // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP
                // with SINGLE_TOP brings an existing instance forward.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                );
                intent.putExtra("from_notification", true);
                // A launch failure is swallowed; the menu stays collapsed.
                try {
                    service.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            case 2:
                ((HostFragment) target).showSummary();
                break;
            case 3:
                break;
            case 4: {
                var activity = (AccountManagementActivity) target;
                activity.finish();
                break;
            }
            case 5: {
                // Held as BaseActivity, so the binding is cast to ComicBinding on each access.
                BaseActivity activity = (ComicWebviewActivity) target;
                String url;
                // Null text becomes an empty string; otherwise the text is trimmed.
                if (((ComicBinding) activity.binding).urlInput.getText() == null) {
                    url = "";
                } else {
                    url = ((ComicBinding) activity.binding).urlInput.getText().toString().trim();
                }
                // An empty entry shows a toast and loads nothing.
                if (url.isEmpty()) {
                    activity.rtvtUtils.showToast(activity, "Please input url", true);
                    break;
                }
                String loweredCase = url.toLowerCase();
                if (!(loweredCase.startsWith("http://"))) {
                    if (!(loweredCase.startsWith("https://"))) {
                        url = "https://".concat(url);
                    }
                }
                ((ComicBinding) activity.binding).urlInput.setText(url);
                ((ComicBinding) activity.binding).urlInput.setSelection(url.length());
                ((ComicBinding) activity.binding).webView.loadUrl(url);
                break;
            }
            case 6: {
                var activity = (TranscriptionHistoryDetailActivity) target;
                activity.scheduleHideControls();
                // Duration 0 means no audio is available, so a toast is shown and playing is left
                // unchanged.
                if (activity.duration == 0) {
                    activity.rtvtUtils.showToast(activity, activity.getString(R.string.audio_not_available), true);
                    break;
                }
                final var playing = activity.playing;
                // The flag is flipped first, and its new value decides between start and pause.
                playing.set(!playing.get());
                if (playing.get()) {
                    activity.updatePlayIcon(true);
                    // When the seek bar sits at the end, playback restarts from 0: bars, player
                    // and both time labels are reset before start.
                    if (((TranscriptionHistoryDetailBinding) activity.binding).seekBar.getProgress() == activity.duration) {
                        activity.syncSeekBars(0);
                        MediaPlayerHelper.seekTo(activity.mediaPlayer, 0);
                        RTVTUtils.setFormattedTime(0, ((TranscriptionHistoryDetailBinding) activity.binding).positionText);
                        RTVTUtils.setFormattedTime(activity.duration, ((TranscriptionHistoryDetailBinding) activity.binding).durationText);
                    }
                    activity.mediaPlayer.start();
                    break;
                }
                activity.mediaPlayer.pause();
                activity.updatePlayIcon(false);
                break;
            }
            case 7: {
                HomeNewActivity activity = (HomeNewActivity) target;
                // Without a login nothing further happens.
                if (!activity.checkLogin()) {
                    break;
                }
                BaseStruct.BuyVipFrom buyVipFrom = BaseStruct.BuyVipFrom.Set;
                var rtvtUtils = activity.rtvtUtils;
                BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.VoiceTranslate;
                // Shown on the top activity rather than this one, tagged from Set with
                // VoiceTranslate as audio source and an empty string.
                rtvtUtils.showBuyVip(RTVTUtils.getTopActivity(), buyVipFrom, audioFrom, "");
                break;
            }
            case 8: {
                ShowCompletePicActivity activity = (ShowCompletePicActivity) target;
                LinkedList<BaseStruct.VideoHistoryModel> historyList = activity.rtvtUtils.videoHistoryList;
                // A null list or a currentPosition outside the list leaves everything unchanged.
                if (historyList == null) {
                    break;
                }
                int position = activity.currentPosition;
                if (position < 0 || position >= historyList.size()) {
                    break;
                }
                BaseStruct.VideoHistoryModel videoHistoryModel = activity.rtvtUtils.videoHistoryList.get(activity.currentPosition);
                if (videoHistoryModel != null) {
                    File file = videoHistoryModel.videoFile;
                    if (file != null) {
                        // The file is deleted and resultChanged set only when the entry and its
                        // file exist; the entry is removed from the list either way.
                        file.delete();
                        activity.resultChanged = true;
                    }
                }
                activity.rtvtUtils.videoHistoryList.remove(activity.currentPosition);
                if (activity.rtvtUtils.videoHistoryList.isEmpty()) {
                    // Removing the last entry finishes the screen with a result.
                    activity.finishWithResult();
                    break;
                }
                // After deleting the final item, the index moves back: with 3 items at position 2,
                // size becomes 2 and position becomes 1; deleting a middle item keeps the index,
                // which now shows the next item.
                if (activity.currentPosition >= activity.rtvtUtils.videoHistoryList.size()) {
                    activity.currentPosition = activity.rtvtUtils.videoHistoryList.size() - 1;
                }
                // Pager, thumbnails and page info are refreshed with the adjusted position; false
                // skips the pager animation.
                activity.pageAdapter.notifyDataSetChanged();
                ((ShowCompletePicBinding) activity.binding).imagePager.setCurrentItem(activity.currentPosition, false);
                activity.thumbnailAdapter.setItems(activity.rtvtUtils.videoHistoryList, activity.currentPosition);
                activity.updatePageInfo(activity.currentPosition);
                break;
            }
            case 9: {
                var activity = (TranscriptionHistoryDetailActivity) target;
                activity.finish();
                break;
            }
            case 10: {
                var holder = (TranslateAdapter.TranslateViewHolder) target;
                final int position = holder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
                // position.
                if (position == -1) {
                    break;
                }
                BaseStruct.TranslateEntity entity;
                // Bounds check and get run under the list's lock so both see the same contents.
                synchronized (holder.adapter.entities) {
                    if (position < 0 || position >= holder.adapter.entities.size()) {
                        break;
                    }
                    entity = holder.adapter.entities.get(position);
                }
                // A running animation means this row is playing, so the click stops it: flag
                // cleared, playback stopped, animation reset to frame 0.
                if (holder.ttsAnimation.isRunning()) {
                    if (entity != null) {
                        entity.playTTS = false;
                    }
                    holder.adapter.utils.stopPlayback();
                    holder.ttsAnimation.selectDrawable(0);
                    holder.ttsAnimation.stop();
                    break;
                }
                // Before new audio, any playback is stopped and every row's play flag is cleared.
                holder.adapter.utils.stopPlayback();
                holder.adapter.clearPlayTtsFlags();
                ItemActionCallback callback = holder.adapter.speechClient;
                // Without a speech client the click ends after stopping playback.
                if (callback == null) {
                    break;
                }
                VoiceActivity activity = (VoiceActivity) callback.owner;
                // Audio cached under the entry's startts is played at once without a request;
                // audioSuppressed is set and a scroll runnable is posted to the UI thread.
                if (activity.rtvtUtils.ttsAudioCache.containsKey(entity.startts)) {
                    // 已缓存的语音直接播放
                    var audio = (byte[]) activity.rtvtUtils.ttsAudioCache.get(entity.startts);
                    long startts = entity.startts;
                    activity.rtvtUtils.stopPlayback();
                    activity.audioSuppressed = true;
                    activity.rtvtUtils.playAudio(audio, startts);
                    VoiceScrollRunnable runnable = new VoiceScrollRunnable(activity, startts);
                    activity.runOnUiThread(runnable);
                    break;
                }
                // The default timbre is loaded only when none is set; if it is still null, the
                // serial number is empty.
                if (activity.timbre == null) {
                    activity.loadDefaultTimbre();
                }
                BaseStruct.TimbreItem timbre = activity.timbre;
                String serialNumber = timbre != null ? timbre.serialNumber : "";
                // 只有目标语言才使用所选音色
                String voiceNumber = !entity.language.equals(activity.targetLang.codeValue) ? "" : serialNumber;
                activity.refreshPage();
                AudioSendCallback audioSendCallback = new AudioSendCallback(activity, entity);
                // The request carries the entry's stream, language, translated text and startts;
                // AudioSendCallback receives the result for this entity.
                activity.rtvtUtils.requestTts(entity.streamId, entity.language, entity.dsttext, entity.startts, voiceNumber, audioSendCallback);
                break;
            }
            case 11: {
                var banner = (BannerOverlay) target;
                HashMap params = banner.params;
                // command 0 is written into the banner's own params map before the event is
                // reported, so the map keeps it afterwards.
                params.put("command", Integer.valueOf(0));
                banner.utils.reportEvent(params, true, false);
                banner.hide();
                BannerOverlay.DismissListener listener = banner.listener;
                // A registered dismiss listener takes over; only without one does the home screen
                // open.
                if (listener != null) {
                    listener.onDismiss();
                    break;
                }
                DialogUtils.openHome(banner.context);
                break;
            }
            // Any kind not listed above runs the target directly as a LoginDialogRunnable on this
            // thread.
            default:
                ((LoginDialogRunnable) this.target).run();
                break;
        }
    }
}
