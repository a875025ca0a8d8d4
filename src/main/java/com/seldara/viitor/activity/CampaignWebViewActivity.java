/*
 * Full-screen web page that inflates its binding by hand, draws edge to edge under transparent
 * system bars, and loads the URL from the url extra into a WebView. The page's script can call
 * closePage on the AndroidBridge object. Back presses go to CampaignBackPressedCallback, and
 * chrome and page events go to their own client classes. BaseActivity skips its window styling
 * here because shouldAdjustDensity returns false for this class, so initViews sets insets and bar
 * colors itself. onDestroy stops and destroys the WebView before the base cleanup.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.compat.NotchHelper;
import app.dispatch3.CampaignInsetsListener;
import app.payment.widget.DispatchRunnable;
import app.ui.binding.CampaignBinding;

public class CampaignWebViewActivity extends BaseActivity<CampaignBinding> {

    public static final int DEFAULT_VALUE5 = 0;

    @Override
    public final CampaignBinding inflateBinding() {
        // Inflated without a parent; the root must be a FrameLayout holding both the progress bar
        // and the WebView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_campaign_webview, null, false);
        FrameLayout layout = (FrameLayout) root;
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        // For example, with the progress bar found but no web_view, the message names web_view.
        int missingId = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar != null) {
            missingId = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(root, R.id.web_view);
            if (webView != null) {
                return new CampaignBinding(layout, progressBar, webView);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void initViews() {
        // Content draws behind the status and navigation bars. CampaignInsetsListener on the root
        // layout receives the insets, and requestApplyInsets asks for a first dispatch.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            NotchHelper.applyCutoutMode(lp);
            getWindow().setAttributes(lp);
        }

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);

        ViewCompat.setOnApplyWindowInsetsListener(binding.layout, new CampaignInsetsListener(this));
        ViewCompat.requestApplyInsets(binding.layout);

        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        // JavaScript must stay on for the page and for the AndroidBridge interface added below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setBackgroundColor(0xFF5C2A18);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // Page scripts see this as AndroidBridge; only methods marked @JavascriptInterface, here
        // closePage, are callable from them.
        webView.addJavascriptInterface(new NativeJsBridge(), "AndroidBridge");

        webView.setWebChromeClient(new CampaignWebChromeClient(this));
        webView.setWebViewClient(new CampaignWebViewClient(this));

        getOnBackPressedDispatcher().addCallback(this,
                new CampaignBackPressedCallback(this));

        String url = getIntent().getStringExtra("url");
        // Without a url extra, or with an empty one, the activity finishes before anything loads.
        if (url == null || url.isEmpty()) { finish(); return; }

        setProgressVisible(true);
        binding.webView.loadUrl(url);
    }

    public final void setProgressVisible(boolean v) {
        if (binding == null) return;
        binding.progressBar.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy. Any exception here is
        // dropped so the base cleanup still runs.
        try {
            if (binding != null && binding.webView != null) {
                binding.webView.stopLoading();
                binding.webView.destroy();
            }
        } catch (Exception ignored) {}
        super.onDestroy();
    }

    public final class NativeJsBridge {
        // The close task finishes the page through this field.
        public final CampaignWebViewActivity outer = CampaignWebViewActivity.this;

        @JavascriptInterface
        public void closePage() {
            // Script calls arrive on a WebView background thread, so the close work is posted to
            // the UI thread through DispatchRunnable(6, this).
            runOnUiThread(new DispatchRunnable(6, this));
        }
    }
}
