/*
 * Shows a web page in a WebView. launchWithType and launchWithUrl start the activity with a "type"
 * int or a "url" string extra. initViews configures the WebView, routes navigation, exposes a
 * JavaScript bridge and schedules the load. The page loaded is the url extra when it is non-empty,
 * otherwise RTVTUtils.urlForType(type) with type defaulting to 0. The load is posted to a Handler
 * with a 200 ms delay rather than run inline.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.CompletePrivacyBinding;
import app.dispatch3.ClickDispatcher;
import app.history.DialogTask;

import com.seldara.viitor.utils.RTVTUtils;

public class CompletePrivacyActivity extends BaseActivity {

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_complete_privacy_web, null, false);
        // id tracks the view being checked so the exception names the failed lookup. The image
        // view is required but not kept in the binding.
        int id = R.id.complete_privacy_web_image_view;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.complete_privacy_web_image_view) != null) {
            id = R.id.back_layout_2;
            ConstraintLayout backLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.back_layout_2);
            if (backLayout != null) {
                id = R.id.web_view_2;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view_2);
                if (webView != null) {
                    return new CompletePrivacyBinding((ConstraintLayout) view, backLayout, webView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void launchWithType(Context context, int type) {
        Intent intent = new Intent(context, CompletePrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void launchWithUrl(Context context, String url) {
        Intent intent = new Intent(context, CompletePrivacyActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public final void initViews() {
        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            url = getIntent().getStringExtra("url");
        }
        // Defaults to 0 when launched through launchWithUrl. It is used only when no usable URL
        // came in.
        int type = getIntent().getIntExtra("type", 0);

        final String finalUrl = url;
        WebSettings settings = ((CompletePrivacyBinding) binding).webView.getSettings();
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Scripts must be enabled for the page to reach the AndroidBridge object registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets the WebView load some insecure subresources inside a secure
        // page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        ((CompletePrivacyBinding) binding).backLayout.setOnClickListener(new ClickDispatcher(3, this));
        ((CompletePrivacyBinding) binding).webView.addJavascriptInterface(new JsBridge(), "AndroidBridge");
        ((CompletePrivacyBinding) binding).webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request == null || request.getUrl() == null) {
                    // Returning false lets the WebView handle the request itself.
                    return false;
                }
                String url = request.getUrl().toString();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }

                // Non-web schemes are handed to other apps
                try {
                    // The method returns true afterwards, so the WebView never tries to load the
                    // non-web scheme, whether or not another app accepted it.
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (Exception e) {
                    e.getMessage();
                }
                return true;
            }
        });
        String targetUrl = finalUrl;

        if (targetUrl == null || targetUrl.isEmpty()) {
            targetUrl = RTVTUtils.urlForType(type);

        }
        // A Handler built without arguments uses the calling thread's Looper, so the delayed load
        // runs on the thread that called initViews.
        Handler handler = new Handler();
        handler.postDelayed(new LoadUrlRunnable(this, targetUrl), 200L);
    }

    public static final int ZERO = 0;

    public final class JsBridge {
        // The memo-store task reads the page's activity through this field.
        public final CompletePrivacyActivity activity = CompletePrivacyActivity.this;

        @JavascriptInterface
        public void openMemoStore() {
            // Bridge calls arrive on a WebView background thread rather than the UI thread, so the
            // dialog task is posted with runOnUiThread.
            DialogTask task = new DialogTask(2, this);
            runOnUiThread(task);
        }
    }
}
