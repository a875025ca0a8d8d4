/*
 * Routes taps from many screens through one View.OnClickListener: kind picks the action, and
 * target is cast to the object that action needs, so a wrong pairing fails with ClassCastException
 * at click time. The actions include collapsing the recorder's control panel, opening language
 * pickers and action sheets, building the plan choice dialog, finishing screens, starting album
 * picking, toggling transcript playback, and running or hiding helper objects. Kinds outside 0 to
 * 10 do nothing.
 */
package app.dispatch3;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.LanguageUtils;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.FloatingPermissionClickListener;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.SwitchLanguageActivity;
import com.seldara.viitor.activity.PickImageEvent;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.HomeDialogClickListener;
import com.seldara.viitor.activity.MultiActionClickListener;
import com.seldara.viitor.activity.HistoryDetailOptionsListener;
import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.BannerOverlay;
import app.runnables.DeferredTask;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.PreferenceStore;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.VideoBinding;
import app.sheets.ActionSheetDialogs;
import app.history.ChatItemCallback;
import com.seldara.viitor.activity.ComicLanguageCallback;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) this.target;
                // Taps are ignored while the recorder is locked or while its control view is not
                // bound.
                if (screenAudioRecorderService.isLocked) {
                    return;
                }
                ControlViewBinding controlViewBinding = screenAudioRecorderService.controlBinding;
                if (controlViewBinding == null) {
                    return;
                }
                View view2 = controlViewBinding.contentPanel;
                // Each tap flips isCollapsed. Collapsing hides the content panel with GONE so it
                // takes no space; in both directions adjustLayoutSize is then called for the new
                // state.
                screenAudioRecorderService.isCollapsed = !screenAudioRecorderService.isCollapsed;
                if (screenAudioRecorderService.isCollapsed) {
                    view2.setVisibility(View.GONE);
                    screenAudioRecorderService.adjustLayoutSize();
                    return;
                } else {
                    view2.setVisibility(View.VISIBLE);
                    screenAudioRecorderService.adjustLayoutSize();
                    return;
                }
            case 1:
                int i = ComicActivity.REQUEST_CODE;
                ComicActivity comicActivity = (ComicActivity) this.target;
                // Kind 1 opens the language picker of the comic screen from the source label.
                LanguageUtils.runLanguageTask(comicActivity, comicActivity.rtvtUtils, comicActivity.sourceLanguage, comicActivity.targetLanguage, true, comicActivity.sourceLanguages, comicActivity.targetLanguages, ApiConfig.COMIC_TRANSLATE, new ComicLanguageCallback(comicActivity));
                return;
            case 2:
                int i2 = FeedbackActivity.REQUEST_CODE;
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 3:
                HistoryDetailActivity historyDetailActivity = (HistoryDetailActivity) this.target;
                // Opens the action sheet for the history item on screen; the chosen option goes to
                // a listener bound to the same activity.
                ActionSheetDialogs.showActionSheet(historyDetailActivity, historyDetailActivity.historyItem, new HistoryDetailOptionsListener(historyDetailActivity));
                return;
            case 4:
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                // When checkLogin returns false, nothing opens.
                if (homeNewActivity.checkLogin()) {
                    View viewInflate = LayoutInflater.from(homeNewActivity).inflate(R.layout.dialog_plan_options, null, false);
                    // i3 always holds the id being looked up, so when a child view is missing the
                    // exception below names that exact id.
                    int i3 = R.id.iv_adv_selected;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_adv_selected);
                    if (imageView != null) {
                        i3 = R.id.iv_basic_selected;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_basic_selected);
                        if (imageView2 != null) {
                            i3 = R.id.iv_close;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_close);
                            if (imageView3 != null) {
                                i3 = R.id.ll_option_basic;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ll_option_basic);
                                if (linearLayout != null) {
                                    i3 = R.id.ll_option_premium;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ll_option_premium);
                                    if (linearLayout2 != null) {
                                        LinearLayout linearLayout3 = (LinearLayout) viewInflate;
                                        RTVTUtils rTVTUtils = homeNewActivity.rtvtUtils;
                                        // Non-VIP users always see the basic option selected. For
                                        // VIP users a stored prefer_advanced_model value decides:
                                        // a VIP with stored false sees basic, and a VIP with no
                                        // stored value sees premium.
                                        boolean zIsVipUser = rTVTUtils.isVipUser();
                                        if (zIsVipUser) {
                                            // A stored preference wins; otherwise VIP users default to the advanced model
                                            PreferenceStore preferenceStore = rTVTUtils.preferenceStore;
                                            zIsVipUser = preferenceStore != null && preferenceStore.prefs.contains("prefer_advanced_model") ? rTVTUtils.preferenceStore.prefs.getBoolean("prefer_advanced_model", false) : rTVTUtils.isVipUser();
                                        }
                                        // The chosen option gets the VIP bubble and its check icon
                                        // VISIBLE (0); the other option gets the plain bubble and
                                        // GONE (8).
                                        linearLayout2.setBackgroundResource(zIsVipUser ? R.drawable.bg_bubble_vip : R.drawable.bg_bubble_plain);
                                        linearLayout.setBackgroundResource(zIsVipUser ? R.drawable.bg_bubble_plain : R.drawable.bg_bubble_vip);
                                        imageView2.setVisibility(zIsVipUser ? 8 : 0);
                                        imageView.setVisibility(zIsVipUser ? 0 : 8);
                                        // The dialog shows the inflated root on a #F8F9FB
                                        // background, and each of the three listeners below is
                                        // given this dialog.
                                        Dialog dialogS = DialogUtils.showBottomDialog(homeNewActivity, linearLayout3, R.style.BottomSheetDialog, Color.parseColor("#F8F9FB"));
                                        imageView3.setOnClickListener(new HomeDialogClickListener(homeNewActivity, 0, dialogS));
                                        linearLayout2.setOnClickListener(new FloatingPermissionClickListener(homeNewActivity, dialogS, 1));
                                        linearLayout.setOnClickListener(new MultiActionClickListener(homeNewActivity, 1, dialogS));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a required child view is absent from the inflated layout.
                    throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i3)));
                }
                return;
            case 5:
                int i4 = SettingsActivity.REQUEST_CODE;
                ((SettingsActivity) this.target).finish();
                return;
            case 6:
                int i5 = SwitchLanguageActivity.REQUEST_CODE;
                ((SwitchLanguageActivity) this.target).finish();
                return;
            case 7:
                int i6 = VideoActivity.REQUEST_CODE;
                VideoActivity videoActivity = (VideoActivity) this.target;
                videoActivity.getClass();
                // Switches the screen to album mode before the picker opens: the page name becomes
                // AlbumTranslate, fromCamera becomes false, and the mode icon shows the camera
                // icon.
                videoActivity.logWithTag("pick_image", ApiConfig.CAMERA_TRANS);
                BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.AlbumTranslate;
                videoActivity.pageName = audioFrom.name();
                videoActivity.logWithTag("sendAlbumImage_click", audioFrom.name());
                videoActivity.fromCamera = false;
                ((VideoBinding) videoActivity.binding).modeIcon.setImageResource(R.mipmap.ic_camera_mode);
                videoActivity.rtvtUtils.postEvent(new PickImageEvent());
                // The picker is limited to image MIME types.
                videoActivity.pickImageLauncher.launch("image/*");
                return;
            case 8:
                TranscriptAdapter.BilingualViewHolder viewHolder = (TranscriptAdapter.BilingualViewHolder) this.target;
                TranscriptAdapter adapter = (TranscriptAdapter) viewHolder.getBindingAdapter();
                int adapterPosition = viewHolder.getAdapterPosition();
                // -1 means the holder currently has no adapter position, so the tap is ignored.
                if (adapterPosition != -1) {
                    TranscriptAdapter.TranscriptItem messageItem;
                    // The item is read while holding the lock on the items list.
                    synchronized (adapter.items) {
                        messageItem = adapter.items.get(adapterPosition);
                    }
                    // A running animation means this row is playing. The tap then stops playback,
                    // deselects the item, and resets the animation to its first frame.
                    if (viewHolder.animation.isRunning()) {
                        if (messageItem != null) {
                            messageItem.selected = false;
                        }
                        adapter.utils.stopPlayback();
                        viewHolder.animation.selectDrawable(0);
                        viewHolder.animation.stop();
                        return;
                    }
                    // Otherwise any playback is stopped and all item flags are cleared before the
                    // callback plays this item, which may be null.
                    adapter.utils.stopPlayback();
                    adapter.clearItemFlags();
                    ChatItemCallback chatItemCallback = adapter.callback;
                    if (chatItemCallback != null) {
                        chatItemCallback.playItem(messageItem);
                    }
                    return;
                }
                return;
            case 9:
                ((DeferredTask) this.target).run();
                return;
            case 10:
                ((BannerOverlay) this.target).hide();
                return;
            default:
                return;
        }
    }
}
