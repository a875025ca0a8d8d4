/*
 * Builds the share-app screen. inflateBinding looks up every required child view and packs them
 * into a ShareAppBinding, which initViews then reads through the binding field. initViews sends
 * signed-out users to a login screen and stops. Otherwise it switches between two sets of share
 * rows, texts and margins according to rtvtUtils.isChinaRegion(), and in that region case shows
 * the referral link from getReferralLink as a QR bitmap. Helpers let click listeners log share
 * actions, build share text, open a URL in a preferred installed app with fallbacks, and capture
 * the card view as a bitmap for WeChatShare, which is recycled once the share call returns.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.seldara.viitor.MyApplication;

import app.dispatch3.ClickHandler;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.SwitchClickListener;
import app.dispatch3.ViewClickDispatcher;
import app.ui.binding.ShareAppBinding;
import app.wechat.WeChatShare;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;

public class ShareAppActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_SHARE_INDEX = 0;
    public static int instanceCount;


    /**
     * Turns a possibly null string into form-URL-encoded UTF-8, treating null as the empty string,
     * so the result is never null. For example, "a b&c" becomes "a+b%26c". The catch branch uses
     * Uri.encode instead, which writes a space as %20 rather than '+'.
     */
    public static String urlEncode(String s) {
        if (s == null) {
            s = "";
        }

        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            return Uri.encode(s != null ? s : "");
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with a null parent and attachToRoot false, so the view comes back unattached.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_share_app, null, false);
        int id;
        // Each step stores its ID in id before the null check, so a break out of this labelled
        // block leaves id naming the first missing view. Several views are only checked for
        // presence and are not passed to the binding.
        missingId:
        {
            id = R.id.share_card;
            CardView shareCard = (CardView) ViewBindings.findChildViewById(view, id);
            if (shareCard == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (backButton == null) break missingId;
            id = R.id.share_app_image_view;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.share_app_image_view_2;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.qr_code_image;
            ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (qrCodeImage == null) break missingId;
            id = R.id.share_app_linear_layout;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ref_code_layout;
            LinearLayout refCodeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (refCodeLayout == null) break missingId;
            id = R.id.share_app_linear_layout_2;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.share_app_linear_layout_3;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.share_app_linear_layout_4;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.more_share_layout;
            LinearLayout moreShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (moreShareLayout == null) break missingId;
            id = R.id.china_second_share_layout;
            LinearLayout chinaSecondShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (chinaSecondShareLayout == null) break missingId;
            id = R.id.china_third_share_layout;
            LinearLayout chinaThirdShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (chinaThirdShareLayout == null) break missingId;
            id = R.id.global_third_share_layout;
            LinearLayout globalThirdShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (globalThirdShareLayout == null) break missingId;
            id = R.id.china_first_share_layout;
            LinearLayout chinaFirstShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (chinaFirstShareLayout == null) break missingId;
            id = R.id.global_first_share_layout;
            LinearLayout globalFirstShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (globalFirstShareLayout == null) break missingId;
            id = R.id.global_second_share_layout;
            LinearLayout globalSecondShareLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (globalSecondShareLayout == null) break missingId;
            id = R.id.toolbar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            // The root is cast, not looked up, so the layout's top element must be a
            // ConstraintLayout or this throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space == null) break missingId;
            id = R.id.card_title_text;
            TextView cardTitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (cardTitleText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) break missingId;
            id = R.id.title_text_5;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missingId;
            id = R.id.how_to_use_text;
            TextView howToUseText = (TextView) ViewBindings.findChildViewById(view, id);
            if (howToUseText == null) break missingId;
            id = R.id.qr_code_hint_text;
            TextView qrCodeHintText = (TextView) ViewBindings.findChildViewById(view, id);
            if (qrCodeHintText == null) break missingId;
            id = R.id.toolbar_title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            return new ShareAppBinding(root, shareCard, backButton, qrCodeImage,
                    refCodeLayout, moreShareLayout, chinaSecondShareLayout, chinaThirdShareLayout,
                    globalThirdShareLayout, chinaFirstShareLayout, globalFirstShareLayout, globalSecondShareLayout,
                    space, cardTitleText, subtitleText, titleText, howToUseText,
                    qrCodeHintText);
        }
        // Reached only through break missingId; resolves the stored ID to its full resource name,
        // such as "com.seldara.viitor:id/toolbar", for the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        // A null rtvtUtils or a signed-out user ends the screen at once. NewLoginActivity is
        // started when the region check passes, and LoginGoogleActivity in every other case,
        // including a null rtvtUtils. The return stops the rest of setup from running on a
        // finishing activity.
        if (rtvtUtils == null || !rtvtUtils.isLoggedIn()) {
            if (rtvtUtils != null && rtvtUtils.isChinaRegion()) {
                startActivityOf(NewLoginActivity.class);
            } else {
                LoginGoogleActivity.start(currentActivity);
            }
            finish();
            return;
        }
        
        // Apply window insets to the root view
        ViewCompat.setOnApplyWindowInsetsListener(((ShareAppBinding) binding).root, (v, insets) -> {
            // Pads the root by the system bar insets so content is not drawn under the status or
            // navigation bars; returning the insets unconsumed lets child views still receive
            // them.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        // Asks for a fresh inset pass so the padding is applied even if insets were dispatched
        // before the listener was set.
        ViewCompat.requestApplyInsets(((ShareAppBinding) binding).root);
        
        ((ShareAppBinding) binding).backButton.setOnClickListener(new ActivityActionClickListener(7,this));
        
        // Pick which share options are shown
        boolean isPremium = rtvtUtils != null && rtvtUtils.isChinaRegion();
        ((ShareAppBinding) binding).chinaFirstShareLayout.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        ((ShareAppBinding) binding).chinaSecondShareLayout.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        ((ShareAppBinding) binding).chinaThirdShareLayout.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        
        ((ShareAppBinding) binding).globalFirstShareLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        ((ShareAppBinding) binding).globalSecondShareLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        ((ShareAppBinding) binding).globalThirdShareLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        ((ShareAppBinding) binding).qrCodeImage.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        ((ShareAppBinding) binding).qrCodeHintText.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        
        // Converts dp margins to pixels with rounding to nearest. At density 2.75, 10dp gives
        // (int)(27.5 + 0.5) = 28 px and 2dp gives (int)(5.5 + 0.5) = 6 px.
        float density = getResources().getDisplayMetrics().density;
        // Both casts require the parent of each view to supply margin-capable layout params;
        // otherwise they throw ClassCastException.
        ViewGroup.MarginLayoutParams refCodeParams = (ViewGroup.MarginLayoutParams) ((ShareAppBinding) binding).refCodeLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams howToUseParams = (ViewGroup.MarginLayoutParams) ((ShareAppBinding) binding).howToUseText.getLayoutParams();
        
        // isPremium is true exactly when rtvtUtils reports the China region. The two branches set
        // the same four texts, the spacer visibility and both top margins, so neither state
        // carries over values from the other.
        if (isPremium) {
            // Update texts and margins
            ((ShareAppBinding) binding).titleText.setText(R.string.share_title_premium);
            ((ShareAppBinding) binding).subtitleText.setText(R.string.share_subtitle_premium);
            ((ShareAppBinding) binding).howToUseText.setText(R.string.share_how_to_use_premium);
            ((ShareAppBinding) binding).cardTitleText.setText(R.string.share_title_premium);
            ((ShareAppBinding) binding).space.setVisibility(View.GONE);
            
            // Edited params are handed back through setLayoutParams so the view requests a new
            // layout; changing the fields alone would not trigger re-measuring.
            if (refCodeParams != null) {
                refCodeParams.topMargin = (int) (density * 10 + 0.5f);
                ((ShareAppBinding) binding).refCodeLayout.setLayoutParams(refCodeParams);
            }
            if (howToUseParams != null) {
                howToUseParams.topMargin = (int) (density * 2 + 0.5f);
                ((ShareAppBinding) binding).howToUseText.setLayoutParams(howToUseParams);
            }
        } else {
            // Reset texts and margins
            ((ShareAppBinding) binding).titleText.setText(R.string.share_title);
            ((ShareAppBinding) binding).subtitleText.setText(R.string.share_subtitle);
            ((ShareAppBinding) binding).howToUseText.setText(R.string.share_how_to_use);
            ((ShareAppBinding) binding).cardTitleText.setText(R.string.share_title);
            ((ShareAppBinding) binding).space.setVisibility(View.VISIBLE);
            
            // Zero margins here undo the 10dp and 2dp values that the region branch sets.
            if (refCodeParams != null) {
                refCodeParams.topMargin = 0;
                ((ShareAppBinding) binding).refCodeLayout.setLayoutParams(refCodeParams);
            }
            if (howToUseParams != null) {
                howToUseParams.topMargin = 0;
                ((ShareAppBinding) binding).howToUseText.setLayoutParams(howToUseParams);
            }
        }
        
        // Generate and display the referral link QR code
        if (isPremium) {
            // The QR is drawn only when a referral code exists. getReferralLink returns null
            // without one, and the image then keeps whatever the layout gives it.
            String shareUrl = getReferralLink();
            if (shareUrl != null && !shareUrl.isEmpty()) {
                // Convert 148dp to pixels for QR code size
                int qrCodeSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 148, getResources().getDisplayMetrics());
                
                // Stays null if encoding is skipped or throws, and in both cases the image view is
                // left unchanged.
                Bitmap qrBitmap = null;
                try {
                    if (!shareUrl.isEmpty() && qrCodeSize > 0) {
                        // Hints ask for UTF-8 text, medium error correction and a one-module quiet
                        // zone in place of the wider default border.
                        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                        hints.put(EncodeHintType.MARGIN, 1);
                        BitMatrix bitMatrix = new QRCodeWriter().encode(shareUrl, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints);
                        // Width and height are read back from the matrix because the writer can
                        // return a matrix larger than requested when the code needs more modules.
                        // For example, 148dp at density 3 asks for 444 px.
                        int width = bitMatrix.getWidth();
                        int height = bitMatrix.getHeight();
                        // Row-major ARGB array indexed by y * width + x. Set modules become opaque
                        // black and all others opaque white.
                        int[] pixels = new int[width * height];
                        for (int y = 0; y < height; y++) {
                            int offset = y * width;
                            for (int x = 0; x < width; x++) {
                                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                            }
                        }
                        // ARGB_8888 matches the packed int colours, and the stride equals width
                        // because the rows in pixels are contiguous.
                        qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                if (qrBitmap != null) {
                    ((ShareAppBinding) binding).qrCodeImage.setImageBitmap(qrBitmap);
                }
            }
        }
        
        // Setup share buttons
        ((ShareAppBinding) binding).chinaFirstShareLayout.setOnClickListener(new DispatchClickListener(8,this));
        ((ShareAppBinding) binding).chinaSecondShareLayout.setOnClickListener(new ClickHandler(8,this));
        ((ShareAppBinding) binding).chinaThirdShareLayout.setOnClickListener(new ViewClickDispatcher(5,this));
        
        ((ShareAppBinding) binding).globalFirstShareLayout.setOnClickListener(new SwitchClickListener(this,6));
        ((ShareAppBinding) binding).globalSecondShareLayout.setOnClickListener(new SwitchClickListener(this,9));
        ((ShareAppBinding) binding).globalThirdShareLayout.setOnClickListener(new MultiActionClickListener2(4,this));
        ((ShareAppBinding) binding).moreShareLayout.setOnClickListener(new AccountCancelConfirmListener(4,this));
    }

    /**
     * Draws the share card, as currently laid out, into a new bitmap owned by the caller. Returns
     * null while the card has no size, for example before its first layout pass.
     */
    public final Bitmap captureCardBitmap() {
        View view = ((ShareAppBinding) binding).shareCard;
        int width = view.getWidth();
        int height = view.getHeight();
        // Bitmap.createBitmap throws for a zero width or height, hence this guard.
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Logs one share action under a fixed event name and category, passing the given action as the
     * "source" entry.
     */
    public final void trackShareClick(String action) {
        sendLogWithMap("share_app_action", "Setting", BaseActivity.createMap("source", action));
    }

    /**
     * Targets the first candidate package that is installed, skipping null or empty names. If
     * launching with that package fails, the intent is retried without a package so any app can
     * handle the URL. A toast appears only when nothing can handle it.
     */
    public final void openWithApp(String url, String... pkgs) {
        Uri uri = Uri.parse(url);
        String foundPkg = null;
        for (String pkg : pkgs) {
            if (pkg == null || pkg.isEmpty()) continue;
            try {
                // getPackageInfo throws for an absent package, so any exception simply moves on to
                // the next candidate.
                getPackageManager().getPackageInfo(pkg, 0);
                foundPkg = pkg;
                break;
            } catch (Exception ignored) {}
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The target app is opened in its own task rather than on top of this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (foundPkg != null) intent.setPackage(foundPkg);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException inner) {
            inner.getMessage();
            // Clearing the package widens the intent to any app that resolves ACTION_VIEW for this
            // URI.
            intent.setPackage(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e2.getMessage();
                rtvtUtils.showToast(ShareAppActivity.this, getString(R.string.no_app_to_open), true);
            }
        }
    }

    /**
     * Builds the referral URL from the stored code and display language, and returns null when
     * there is no code. A missing language becomes "en" and "zh-yue" becomes "zh", so code "AB12"
     * with language "zh-yue" ends in "/referral/zh/AB12". Other language values pass through
     * unchanged and unencoded.
     */
    public final String getReferralLink() {
        String code = rtvtUtils != null ? rtvtUtils.referralCode : null;
        if (code == null || code.isEmpty()) return null;

        String lang = rtvtUtils != null ? rtvtUtils.displayLanguage : null;
        if (lang == null || lang.isEmpty()) {
            lang = "en";
        } else if ("zh-yue".equals(lang)) {
            lang = "zh";
        }

        return "https://www.viitor.info/referral/" + lang + "/" + code;
    }

    /**
     * Fills the share_app_text format with the referral link or, when there is no code, with the
     * site root.
     */
    public final String getShareText() {
        String link = getReferralLink();
        if (link == null || link.isEmpty()) {
            link = "https://www.viitor.info";
        }
        return getString(R.string.share_app_text, link);
    }

    /**
     * Passes 1 to WeChatShare.shareBitmap when shareToTimeline is true and 0 otherwise. If the
     * card cannot be captured, a toast is shown and nothing is sent.
     */
    public final void shareToWeChat(boolean shareToTimeline) {
        Bitmap bitmap = captureCardBitmap();
        if (bitmap == null) {
            rtvtUtils.showToast(this, getString(R.string.share_card_capture_failed), true);
            return;
        }

        if (shareToTimeline) {
            WeChatShare.shareBitmap(1, activity, bitmap, MyApplication.wxApi);
        } else {
            WeChatShare.shareBitmap(0, activity, bitmap, MyApplication.wxApi);
        }

        // The bitmap is recycled as soon as shareBitmap returns, so that call must finish with it
        // rather than keep a reference.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
