/*
 * Shows one of three agreement pages in a WebView. The page is chosen by the launching intent's
 * "type" int extra and by whether the app is in Chinese mode. createViewBinding requires the back
 * image, the back layout and the WebView. initViews configures the WebView, then posts the URL
 * load to a Handler on the current thread's looper, where it runs 200 ms later.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.CompletePrivacyBinding;
import androidx.viewbinding.ViewBinding;

public class CompletePrivacyActivity extends BaseActivity {

    @Override
    public final ViewBinding createViewBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_complete_privacy, null, false);
        int id;
        // backContactus must exist for the binding to be built, but only privacyback and the
        // WebView are passed into the binding.
        id = R.id.backContactus;
        AppCompatImageView backContactus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backContactus != null) {
            id = R.id.privacyback;
            ConstraintLayout privacyback = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyback != null) {
                id = R.id.webview_privacy;
                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new CompletePrivacyBinding((ConstraintLayout) rootView, privacyback, webView);
                }
            }
        }
        // id holds the last ID looked up, so the message names the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


    @Override
    public final void initViews() {
        WebSettings webSettings = ((CompletePrivacyBinding) binding).webView.getSettings();
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        ((CompletePrivacyBinding) binding).privacyBack.setOnClickListener(new ActivityClickListener(2, this));
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE fetches each page from the network every time, so a change on the server
        // shows at once, but nothing can be shown without a connection.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);

        Intent intent = getIntent();

        // If the extra is absent, type defaults to 0, which selects the user services agreement.
        int type = intent.getIntExtra("type", 0);
        // The Runnable captures type and reads binding and rtvtUtils only when it fires, 200 ms
        // after initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = "";
                // Types 0 and 1 append the -en suffix to the page name outside Chinese mode; for
                // example, type 1 in English mode loads the English privacy page. Type 2 instead
                // picks between two separate zh and en page names.
                String chinaUrlTail = "";
                boolean cn = rtvtUtils.isChinese;
                if (!cn) {
                    chinaUrlTail = "-en";
                }
                if (type == 1) {
                    url = "https://www.company.example/agreement/privacy-agreement-android" + chinaUrlTail + ".html";
                } else if (type == 0) {
                    url = "https://www.company.example/agreement/user-services-agreement" + chinaUrlTail + ".html";
                } else if (type == 2) {
                    url = cn ? "https://www.company.example/agreement/account-cancellation-zh.html"
                            : "https://www.company.example/agreement/account-cancellation-en.html";
                }
                ((CompletePrivacyBinding) binding).webView.loadUrl(url);
            }

        }, 200);

    }


}
