/*
 * Hosts a chat portal in a full-screen WebView. onCreate builds the portal address from the user
 * and device IDs, configures the WebView and its cookies, attaches a view client, a chrome client
 * and a JavaScript bridge, then loads either an intent URL on the portal host or the built
 * address. onDestroy detaches and destroys the WebView, clears permissionRequest and logs how long
 * the screen was open. onRequestPermissionsResult completes a permission request started through
 * PermissionHelper.
 */
package com.seldara.viitor.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import app.dispatch3.ActionClickListener3;
import com.seldara.viitor.R;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import com.seldara.viitor.utils.PermissionHelper;
import androidx.annotation.NonNull;
import android.content.pm.PackageManager;

public class WebChatActivity extends AppCompatActivity {
    public static final String TAG = "WebChatActivity";
    private static final String HOME_URL = "https://h5.chat-portal.example/";

    /**
     * Static, and rewritten on every onCreate, so after that it holds the address with the latest
     * user and device IDs.
     */
    public static String BASE_URL = HOME_URL;
    public WebView webView;
    public PermissionRequest permissionRequest;
    /**
     * Epoch milliseconds recorded in onCreate; onDestroy turns the gap into whole seconds.
     */
    public long startTime = 0;
    public final OkHttpClient httpClient;

    /**
     * Connect, read and write timeouts are each 30 seconds; the builder passes through
     * LogAgentUtils.localServer before build, and each activity instance gets its own client.
     */
    public WebChatActivity() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        httpClient = LogAgentUtils.localServer(builder).build();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge: transparent status bar, scrimmed navigation bar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.argb(0xe6, 0xff, 0xff, 0xff));
        setContentView(R.layout.activity_webchat);

        startTime = System.currentTimeMillis();

        BASE_URL = HOME_URL + "?userId=" + RTVTUtils.INSTANCE.getUserId()
                + "&source=RTVT-Android&deviceId=" + RTVTUtils.INSTANCE.getDeviceId();
        LogAgentUtils.INSTANCE.logDebug("WebChatActivity_page_view");

        webView = findViewById(R.id.webView);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        s.setMediaPlaybackRequiresUserGesture(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Stripping "; wv" from a Chrome-based user agent makes the WebView report a standard
        // Chrome agent; any other string is set back unchanged.
        String ua = s.getUserAgentString();
        if (ua != null && !ua.isEmpty() && ua.contains("Chrome/")) {
            ua = ua.replace("; wv", "");
        }
        s.setUserAgentString(ua);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebChatViewClient(this));

        // Page scripts reach WebChatJsBridge under the name ViviTalkBridge; onDestroy removes it
        // by the same name.
        webView.addJavascriptInterface(new WebChatJsBridge(this, webView), "ViviTalkBridge");

        webView.setWebChromeClient(new WebChatChromeClient(this));

        getOnBackPressedDispatcher().addCallback(this, new WebChatBackCallback(this));

        findViewById(R.id.button_close).setOnClickListener(new ActionClickListener3(6, this));

        String url = getIntent().getStringExtra("url");
        // The intent URL is used only when it is non-empty and passes isPortalUrl; anything else,
        // including null, falls back to BASE_URL.
        if (url == null || url.isEmpty() || !isPortalUrl(url)) {
            url = BASE_URL;
        }

        webView.loadUrl(url);
    }

    /**
     * True only for https with a host equal to HOME_URL's host, ignoring case; http on the same
     * host, or https on a subdomain, returns false.
     */
    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        String homeHost = Uri.parse(HOME_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme())
                && homeHost != null
                && homeHost.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public final void onDestroy() {
        // Teardown order: remove the bridge, stop loading, load a blank page, drop both clients,
        // detach from the parent, then destroy; the null check and reset make a repeat call skip
        // this block.
        if (webView != null) {
            webView.removeJavascriptInterface("ViviTalkBridge");

            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }

        permissionRequest = null;
        // Whole seconds by integer division, e.g. 95400 ms gives 95.
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        LogAgentUtils.INSTANCE.sendLog("WebChatActivity_duration_time", "vivitalk",
                RTVTUtils.INSTANCE.mapOf("duration_time", duration));
        super.onDestroy();
    }


    /**
     * The page's microphone request waits on PermissionHelper; its answer comes back here, as on
     * the BaseActivity screens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // pendingAction is read and cleared before the result is checked, so a denial discards it
        // for good; only the first grant result decides, and other request codes pass straight to
        // super.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            PermissionHelper helper = PermissionHelper.INSTANCE;
            helper.onPermissionResult();
            Runnable action = helper.pendingAction;
            helper.pendingAction = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && action != null) {
                action.run();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
