/*
 * Holds a job kind and a target object, and on run performs the job for that kind against the
 * target, so one Runnable class serves several screens and services. The jobs are: stopping screen
 * translation, building and attaching the chat guide overlay, showing a transcription banner,
 * opening the agreement page from login, delayed auth SDK setup, uploading a pending purchase
 * order, and showing a loading page. Each case reads and writes fields of its target directly, so
 * the target's state must be ready when the task runs.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.GooglePayOrderCallback;
import com.seldara.viitor.utils.BillingManager;
import com.seldara.viitor.utils.VipPayCallback;
import com.seldara.viitor.utils.FeedbackTranslateCallback;
import com.seldara.viitor.utils.FusionAuthManager;
import app.ui.binding.ChatBinding;
import app.guide.HighlightOverlay;
import app.guide.OverlayHolder;
import app.guide.ViewHintSpec;
import app.guide.HintImageTouchListener;
import app.guide.ScrimTouchListener;
import app.tasks.ErrorTask;
import app.caption.CaptionUpdateTask;
import com.android.billingclient.api.ProductDetails;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Runs one of several jobs chosen by kind. The target must be the type that case casts to, or run
 * throws ClassCastException. Any kind above 7 does nothing.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the case in run; kind 1 and negative kinds also return without doing anything.
     */
    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int unused;

        switch (this.kind) {
            case 0:
                ScreenTranslateOverlayService.OverlayServiceTask overlayServiceTask = (ScreenTranslateOverlayService.OverlayServiceTask) this.target;
                // getClass() throws NullPointerException when the target is null, before any
                // service field is touched.
                overlayServiceTask.getClass();
                boolean z = ScreenTranslateOverlayService.isRunning;
                // Clears the translating state on the service that the task carries.
                overlayServiceTask.service.setTranslating(false);
                return;
            case 1:
                return;
            case 2:
                unused = ChatActivity.REQUEST_CODE;
                ChatActivity chatActivity = (ChatActivity) this.target;
                BaseActivity baseActivity = chatActivity.activity;
                RTVTUtils rTVTUtils = chatActivity.rtvtUtils;
                rTVTUtils.getClass();
                ChatBinding chatBinding = (ChatBinding) chatActivity.binding;
                // The two guide steps are the new-chat text and the suggestion icon; each spec
                // pairs its view with two image resources and fixed size, offset and position
                // numbers.
                ViewHintSpec viewHintSpec = new ViewHintSpec(chatBinding.newChatText, R.mipmap.guide_chat_new_chat, R.mipmap.guide_chat_new_chat_arrow, 140, 100, 8, 0, 2);
                ViewHintSpec[] viewHintSpecArr = {viewHintSpec, new ViewHintSpec(chatBinding.suggestIcon, R.mipmap.guide_chat_suggest, R.mipmap.guide_chat_suggest_arrow, 160, 140, 0, 40, 0)};
                OverlayHolder overlayHolder = chatActivity.gate;
                overlayHolder.getClass();
                View[] viewArr = new View[2];
                // Views are collected in the same order as the specs, so view i and step i
                // describe the same highlight.
                for (int i2 = 0; i2 < 2; i2++) {
                    viewArr[i2] = viewHintSpecArr[i2].view;
                }
                HighlightOverlay.HighlightStep[] highlightStepArr = new HighlightOverlay.HighlightStep[2];
                for (int i3 = 0; i3 < 2; i3++) {
                    ViewHintSpec viewHintSpec2 = viewHintSpecArr[i3];
                    // Display languages whose code starts with "zh", such as "zh-CN", get the zh
                    // image. A null language falls back to "en" and so gets the en image, as does
                    // every other code.
                    String str = rTVTUtils.displayLanguage;
                    if (str == null) {
                        str = "en";
                    }
                    highlightStepArr[i3] = new HighlightOverlay.HighlightStep(str.startsWith("zh") ? viewHintSpec2.zhImageRes : viewHintSpec2.enImageRes, viewHintSpec2.imageWidth, viewHintSpec2.imageHeight, viewHintSpec2.position, viewHintSpec2.offsetX, viewHintSpec2.offsetY);
                }
                // Stop here when the "DialogGuide" key is already recorded as shown or the
                // activity is finishing; the step arrays above are built either way.
                if (rTVTUtils.isGuideShown("DialogGuide") || baseActivity.isFinishing()) {
                    return;
                }
                HighlightOverlay highlightOverlay = overlayHolder.overlay;
                // An overlay that is still on screen blocks a second one, so repeated runs do not
                // stack layers.
                if (highlightOverlay != null && highlightOverlay.isShowing()) {
                    return;
                }
                // The new overlay gets the views, the steps, and an ErrorTask of kind 3 over the
                // holder and utils. It is stored in the holder before it is attached, so the
                // showing check above finds it on later runs.
                HighlightOverlay newOverlay = new HighlightOverlay(baseActivity, rTVTUtils, viewArr, highlightStepArr, new ErrorTask(overlayHolder, 3, rTVTUtils));
                overlayHolder.overlay = newOverlay;
                if (newOverlay.shown || baseActivity.isFinishing()) {
                    return;
                }
                // The overlay is attached to the activity's content frame; when that frame is
                // missing nothing is added and shown stays false.
                ViewGroup contentView = (ViewGroup) baseActivity.findViewById(android.R.id.content);
                if (contentView == null) {
                    return;
                }
                // Full-screen layer above the content: mask view plus the hint image on top
                newOverlay.overlayView = new FrameLayout(baseActivity);
                // -1 is MATCH_PARENT in both directions, so the layer covers the whole content.
                // Being clickable and focusable, it takes touches before the views beneath it.
                newOverlay.overlayView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                newOverlay.overlayView.setClickable(true);
                newOverlay.overlayView.setFocusable(true);
                float density = baseActivity.getResources().getDisplayMetrics().density;
                // The elevation is 32dp converted to pixels, e.g. 32 × 3.0 = 96 px at density 3.0,
                // which lifts the layer above sibling views in the content frame.
                newOverlay.overlayView.setElevation(32.0f * density);
                newOverlay.maskView = new HighlightOverlay.HighlightMaskView(baseActivity);
                newOverlay.maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                newOverlay.overlayView.addView(newOverlay.maskView);
                newOverlay.hintImage = new ImageView(baseActivity);
                newOverlay.hintImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                newOverlay.hintImage.setClickable(true);
                newOverlay.hintImage.setFocusable(false);
                newOverlay.hintImage.setElevation(density * 8.0f);
                // The hint image is added with a 0 by 0 size and gets no other size in this
                // method.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                newOverlay.overlayView.addView(newOverlay.hintImage, params);
                // The hint image and the rest of the layer get separate touch listeners, both
                // bound to the same overlay.
                newOverlay.hintImage.setOnTouchListener(new HintImageTouchListener(newOverlay));
                newOverlay.overlayView.setOnTouchListener(new ScrimTouchListener(newOverlay));
                contentView.addView(newOverlay.overlayView);
                // shown is set only after the view is attached; the overlay's own layout listener
                // is then registered on the decor view's tree observer.
                newOverlay.shown = true;
                baseActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(newOverlay.layoutListener);
                newOverlay.stepIndex = 0;
                // The step index resets to 0 before a CaptionUpdateTask of kind 4 is posted to the
                // overlay view's queue. It therefore runs after this method returns, with the view
                // already attached.
                newOverlay.overlayView.post(new CaptionUpdateTask(4, newOverlay));
                return;
            case 3:
                unused = LiveVoiceTranscriptionActivity.REQUEST_CODE;
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.target;
                // The banner is skipped once the activity is finishing, is destroyed or has no
                // window, because it is drawn into the window's decor view.
                if (liveVoiceTranscriptionActivity.isFinishing() || liveVoiceTranscriptionActivity.isDestroyed() || liveVoiceTranscriptionActivity.getWindow() == null) {
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) liveVoiceTranscriptionActivity.getWindow().getDecorView();
                BaseStruct.NameValue nameValue = liveVoiceTranscriptionActivity.sourceLanguage;
                // The source language code is passed, or an empty string when no source language
                // is set.
                liveVoiceTranscriptionActivity.showBanner(viewGroup, nameValue != null ? nameValue.codeValue : "", true);
                return;
            case 4:
                int i = NewLoginActivity.REQUEST_CODE;
                NewLoginActivity newLoginActivity = (NewLoginActivity) this.target;
                newLoginActivity.getClass();
                BaseActivity baseActivity2 = newLoginActivity.hostActivity;
                // The intent uses the host activity as its context but is started from the login
                // activity; the url extra gives the privacy screen a fixed agreement page.
                Intent intent = new Intent(baseActivity2, CompletePrivacyActivity.class);
                intent.putExtra("url", "https://render.alipay.com/p/c/180021120000000653/index.html?agreementId=AG01000912");
                newLoginActivity.startActivity(intent);
                return;
            case 5:
                FusionAuthManager fusionAuthManager = (FusionAuthManager) this.target;
                AtomicBoolean atomicBoolean = fusionAuthManager.initializing;
                try {
                    // Wait briefly, then set up the auth SDK only if the activity is still alive
                    Thread.sleep(200L);
                    // The activity is held through a Reference, so it may be gone; a null
                    // reference and a cleared one both skip setup.
                    Reference reference = fusionAuthManager.activityRef;
                    Activity activity = reference != null ? (Activity) reference.get() : null;
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // Init runs only while canInit is true; the template id, config and
                        // callback all come from the manager's fields.
                        if (fusionAuthManager.canInit()) {
                            fusionAuthManager.authSdk.initWithToken(activity, fusionAuthManager.templateId, fusionAuthManager.authConfig);
                            fusionAuthManager.authSdk.setDorsarixFusionAuthCallBack(fusionAuthManager.authCallback);
                            // Every path, including both catch blocks, clears initializing, so the
                            // flag is false after this task ends however it exits.
                            atomicBoolean.set(false);
                        } else {
                            atomicBoolean.set(false);
                        }
                    } else {
                        atomicBoolean.set(false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    atomicBoolean.set(false);
                } catch (Throwable th) {
                    // Any other failure is logged, then the flag is reset.
                    th.printStackTrace();
                    atomicBoolean.set(false);
                }
                return;
            case 6:
                BillingManager billingManager = (BillingManager) this.target;
                billingManager.getClass();
                // A null pending order means nothing is queued: polling and uploading are cleared,
                // and the retry executor is stopped and dropped.
                JSONObject jsonObjectK = BillingManager.readPendingOrder();
                AtomicBoolean atomicBoolean2 = billingManager.uploading;
                if (jsonObjectK == null) {
                    billingManager.polling.set(false);
                    atomicBoolean2.set(false);
                    ExecutorService executorService = billingManager.retryExecutor;
                    if (executorService != null) {
                        executorService.shutdownNow();
                        billingManager.retryExecutor = null;
                        return;
                    }
                    return;
                }
                // compareAndSet lets only one run start an upload; when uploading is already true,
                // this task returns without sending anything.
                if (atomicBoolean2.compareAndSet(false, true)) {
                    VipPayCallback vipPayCallback = new VipPayCallback(billingManager, jsonObjectK);
                    RTVTUtils rTVTUtils2 = billingManager.rtvtUtils;
                    boolean zOptBoolean = jsonObjectK.optBoolean("subscribe", false);
                    // comboId defaults to the monthly value when the key is absent, and the loop
                    // takes the first member type whose value equals it.
                    int iOptInt = jsonObjectK.optInt("comboId", BaseStruct.RTVTMemberType.ComboIDMonthly.value());
                    BaseStruct.RTVTMemberType[] rTVTMemberTypeValues = BaseStruct.RTVTMemberType.values();
                    int length = rTVTMemberTypeValues.length;
                    BaseStruct.RTVTMemberType rTVTMemberType = null;
                    for (int i4 = 0; i4 < length; i4++) {
                        if (rTVTMemberTypeValues[i4].value() == iOptInt) {
                            rTVTMemberType = rTVTMemberTypeValues[i4];
                            break;
                        }
                    }
                    // Unknown combo ids fall back to the monthly plan
                    if (rTVTMemberType == null) {
                        rTVTMemberType = BaseStruct.RTVTMemberType.ComboIDMonthly;
                    }
                    String strOptString = jsonObjectK.optString("payToken", "");
                    String strOptString2 = jsonObjectK.optString("goodsId", "");
                    String strOptString3 = jsonObjectK.optString("sourceType", "");
                    // The cached product for goodsId supplies the name, currency and price. With
                    // no cached product these fall back to "", "USD" and "5.99"; a product without
                    // details gets an empty name.
                    BaseStruct.BillingProduct billingProduct = (BaseStruct.BillingProduct) billingManager.productCache.get(strOptString2);
                    int iValue = rTVTMemberType.value();
                    // The subscribe flag picks both the endpoint and payWay: subscription create
                    // with payWay 5, or order create with payWay 3.
                    String str2 = zOptBoolean ? "https://api.example/service/subscription/create" : "https://api.example/service/order/create";
                    ProductDetails productDetails;
                    String productName = (billingProduct == null || (productDetails = billingProduct.productDetails) == null) ? "" : productDetails.getName();
                    String str3 = billingProduct == null ? "USD" : billingProduct.currency;
                    String str4 = billingProduct == null ? "5.99" : "" + billingProduct.realShowPrice;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("payWay", zOptBoolean ? 5 : 3);
                        jSONObject.put("payType", 5);
                        jSONObject.put("comboId", iValue);
                        jSONObject.put("platform", "Android");
                        jSONObject.put("productName", productName);
                        jSONObject.put("currencyCode", str3);
                        jSONObject.put("productId", strOptString2);
                        jSONObject.put("payToken", strOptString);
                        jSONObject.put("payPrice", str4);
                        // Subscriptions send the combo value as dateType plus discountType "0";
                        // one-time orders send the user id and dateType 3 instead.
                        if (zOptBoolean) {
                            jSONObject.put("dateType", iValue);
                            jSONObject.put("discountType", "0");
                        } else {
                            jSONObject.put("userId", rTVTUtils2.getUserId());
                            jSONObject.put("dateType", 3);
                        }
                        jSONObject.put("sourceType", strOptString3);
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                    // The callback receives the request body, the subscribe flag, the
                    // pending-order callback, the source type, the token and the product id, for
                    // handling the server's reply.
                    rTVTUtils2.postRequest(str2, jSONObject, new GooglePayOrderCallback(billingManager, jSONObject, zOptBoolean, vipPayCallback, strOptString3, strOptString, strOptString2));
                    return;
                }
                return;
            case 7:
                ((FeedbackTranslateCallback) this.target).utils.showLayout(R.layout.page_loading);
                return;
            default:
                return;
        }
    }
}
