/*
 * Runs one of several deferred UI actions, chosen by the integer kind given at construction and
 * applied to an untyped target and payload that each branch casts to the types it expects. Kind 1
 * reports a screen translation failure. Kind 3 starts a comic upload by logging and then
 * requesting upload addresses. Kind 4 runs a follow-up only while its activity is alive. Any
 * unlisted kind posts login parameters and closes a dialog, while kinds 0 and 2 do nothing. A
 * target or payload of the wrong type for the chosen kind fails with ClassCastException when run.
 */
package app.tasks;

import app.dispatch3.ScreenTranslateCallback;

import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.ComicBatchSubmitter;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.CosUrlCallback;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 4 falls through to the default branch.
     */
    public final int kind;
    public final Object t;
    public final Object p;

    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.t = target;
        this.p = payload;
    }

    @Override
    public final void run() {
        Object tt = t, pp = p;
        switch (kind) {
            case 0:
                break;
            case 1: {
                ((ScreenTranslateCallback) t).service.translateListener.onError(995, "screen startRTVTTranslate  error:" +((Exception)p).getMessage());
                break;
            }
            case 2:
                break;
            case 3: { //上传漫画
                int status = ComicActivity.status;
                ComicActivity this$0 = (ComicActivity) tt;
                // Throws NullPointerException here if the target is null, before any logging or
                // request starts.
                this$0.getClass();
                long timestamp = System.currentTimeMillis();
                RTVTUtils dTVTUtils = this$0.rtvtUtils;
                String srcLang = this$0.sourceLanguage.codeValue;
                String dstLang = this$0.targetLanguage.codeValue;
                ArrayList<String> arrayList = this$0.languageNames;
                // The payload map and the timestamp go into the submitter, which is then handed to
                // the upload-URL callback below.
                ComicBatchSubmitter uploadFile = new ComicBatchSubmitter(this$0, (HashMap) pp, Long.valueOf(timestamp));
                dTVTUtils.getClass();

                HashMap hashMap = RTVTUtils.mapOf(new Object[]{"picNum", arrayList.size()});
                dTVTUtils.logAgent.sendLog("uploadComicPicCos_start", "comic", hashMap);


                // picNum is the size of languageNames, and the same timestamp is logged as saveId
                // and used as the start time in the translate info, so the log events and the
                // request share one batch key.
                int size = arrayList.size();
                HashMap cosLogMap = new HashMap();
                cosLogMap.put("saveId", timestamp);
                cosLogMap.put("picNum", size);
                cosLogMap.put("srclang", srcLang);
                cosLogMap.put("dstlang ", dstLang);
                JSONObject focusPhotoParm = new JSONObject();
                // Any failure while building the JSON or sending the request is logged and
                // swallowed, so the upload silently does not start.
                try {
                    focusPhotoParm.put("count", size);

                    dTVTUtils.addCommonParams(focusPhotoParm);
                    BaseStruct.ComicTranslateInfo generateMangaInfo = new BaseStruct.ComicTranslateInfo(timestamp, System.currentTimeMillis(), srcLang, dstLang);
                    dTVTUtils.logAgent.sendLog("get_cos_url_start", "comic", cosLogMap);
                    String generateMangaAddr = "https://api.example/service/account/get_manga_upload_urls";
                    dTVTUtils.postRequest(generateMangaAddr, focusPhotoParm, new CosUrlCallback(dTVTUtils, uploadFile, generateMangaInfo, arrayList, srcLang, dstLang, timestamp)); // 请求上传地址
                } catch (Exception e) {
                    Log.e("ActionRunnable", "uploadComic request upload urls error", e);
                }
                break;
            }
            case 4: {
                int status = FloatingSubActivity.status;
                FloatingSubActivity activity = (FloatingSubActivity) tt;
                // 如果Activity已经销毁或正在销毁中，不执行 Runnable
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The payload must be a Runnable; it runs synchronously on the current thread.
                    Runnable postShowColor = (Runnable) pp;
                    postShowColor.run();
                }
                break;
            }
            default: {

                CheckableHolder holder = (CheckableHolder) tt;
                final LoginParams loginParams = new LoginParams(8);
                // The payload must be an AbstractMap; a missing billOrderId yields the default
                // value instead of null.
                Object orDefault = ((AbstractMap) pp).getOrDefault("billOrderId", "");
                Map<String, Object> map3 = new HashMap<>();
                map3.put("orderId", orDefault);
                // The order id is attached only when the holder asks for it; otherwise the event
                // is posted without a payload.
                if (holder.attachOrderId) {
                    loginParams.payload = new JSONObject(map3);
                }

                // The event is posted before the dialog is dismissed, so subscribers get it even
                // if dismissing throws.
                EventBus.getDefault().post(loginParams);
                DialogUtils.dismissDialog(holder.activity, holder.dialog);
                break;
            }
        }
    }
}
