/*
 * Routes one click to one of four actions, chosen by type. These are: dismiss a dialog, play a
 * guide video, open an app market, or open an agreement page. target and data are stored as
 * Object, and each branch casts them to the types it expects. A mismatched pairing would therefore
 * fail with a ClassCastException on click.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.history.ChatCallbacks;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.OnlineVideoPlayActivity;
import com.seldara.viitor.adapter.GuideVideoAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.VersionCheckCallback;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public MultiActionClickListener(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            // Type 0 needs a Dialog as target and its Activity as data.
            case 0 -> {
                Dialog dialog = (Dialog) this.target;
                DialogUtils.dismissDialog((Activity) this.data, dialog);
            }
            // Type 1 needs a GuideVideoAdapter as target and a HomeGuideVideoItem as data. It does
            // nothing when the adapter has no listener.
            case 1 -> {
                GuideVideoAdapter adapter = (GuideVideoAdapter) this.target;
                ChatCallbacks listener = adapter.listener;
                if (listener != null) {
                    HomeNewActivity activity = (HomeNewActivity) listener.target;
                    BaseStruct.HomeGuideVideoItem item = (BaseStruct.HomeGuideVideoItem) this.data;
                    try {
                        // Plays only when the item has a URL and the activity reports it can play
                        // a video.
                        if (!TextUtils.isEmpty(item.videoUrl) && activity.canPlayVideo()) {
                            String videoUrl = item.videoUrl;
                            boolean empty = TextUtils.isEmpty(videoUrl);
                            String name = "";
                            if (!empty) {
                                // The video's file name is reported; it stays empty when the URL can't be parsed
                                try {
                                    // The logged name is the last path segment. For example, a URL
                                    // whose path ends in /v/intro.mp4 gives intro.mp4.
                                    String lastPathSegment = Uri.parse(videoUrl.trim()).getLastPathSegment();
                                    if (lastPathSegment != null) {
                                        name = lastPathSegment;
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            activity.sendLogWithMap("home_live_video_click", "HomePage", BaseActivity.createMap("name", name));
                            OnlineVideoPlayActivity.launch(activity.currentActivity, item.videoUrl, null);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
            // Type 2 needs a VersionCheckCallback as target and a BaseActivity as data, and opens
            // the store page for this app's own package.
            case 2 -> {
                VersionCheckCallback installer = (VersionCheckCallback) this.target;
                Context context = (BaseActivity) this.data;
                boolean inChinaApp = installer.utils.isChinaRegion();
                if (inChinaApp) {
                    AppMarketUtils.openAppMarket(context, context.getPackageName());
                } else {
                    AppMarketUtils.openGooglePlay(context, context.getPackageName());
                }
            }
            // Any other type needs RTVTUtils as target and an Activity as data. It chooses between
            // two fixed agreement pages by utils.isChinese.
            default -> {
                RTVTUtils utils = (RTVTUtils) this.target;
                Activity activity = (Activity) this.data;
                String url = utils.isChinese
                        ? "https://www.app-site.example/app/payment-agreement-zh"
                        : "https://www.app-site.example/app/payment-agreement-en";
                CompletePrivacyActivity.launchWithUrl(activity, url);
            }
        }
    }
}
