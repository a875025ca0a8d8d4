package app.wechat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Sends an image to WeChat through its open SDK.
 */
public final class WeChatShare {

    private WeChatShare() {
    }

    /**
     * scene is the SDK's own value: 0 a chat (WXSceneSession), 1 the timeline (WXSceneTimeline).
     * The SDK keeps no reference to the bitmap once the request is built, so the caller may
     * recycle it after this returns.
     */
    public static void shareBitmap(int scene, Activity activity, Bitmap bitmap, IWXAPI api) {
        if (api == null || !api.isWXAppInstalled()) {
            RTVTUtils.INSTANCE.showToast(activity, activity.getString(R.string.wechat_not_install_hint), true);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The SDK refuses thumbnails above 64 KB, so a small scaled copy is sent as the preview.
        int thumbWidth = 150;
        int thumbHeight = Math.max(1, bitmap.getHeight() * thumbWidth / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // createScaledBitmap hands back the source itself when no scaling is needed.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        message.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
