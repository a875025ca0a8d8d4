/*
 * Three-argument view factory that inflates a web view layout, sets up its toolbar and WebView,
 * loads the captured url, and returns the binding. The toolbar's navigation button and the web
 * client both receive the same onClose action. The client also gets the state flow and the source
 * string. The binding is stored in the LambdaHolder before it is returned, so code holding that
 * holder can reach the views.
 */
package app.ui.screens;

import app.animation.CallbackAdapter;

import app.common.IndexedCallback;

import app.databinding.WebViewLayoutBinding;

import app.flow.MutableStateFlow;

import app.functions.Action;

import app.functions.Callback3;

import kotlin.jvm.internal.Intrinsics;

import app.internal.LambdaHolder;

import app.logging.Logger2;

import app.payment.widget.WebClient;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public final class WebViewScreenFactory implements Callback3 {
    public final MutableStateFlow stateFlow;
    public final String source;
    public final String url;
    public final LambdaHolder bindingHolder;
    public final Action onClose;

    public WebViewScreenFactory(MutableStateFlow mutableStateFlow, String source, String url, LambdaHolder lambdaHolder, Action action) {
        this.stateFlow = mutableStateFlow;
        this.source = source;
        this.url = url;
        this.bindingHolder = lambdaHolder;
        this.onClose = action;
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        ((Boolean) attachArg).getClass();
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "<unused var>");
        WebViewLayoutBinding binding = WebViewLayoutBinding.inflate(layoutInflater);
        Toolbar toolbar = binding.toolbar;
        toolbar.setNavigationIcon(2131231792);
        // ClickActionListener kind 0 simply invokes onClose, so the navigation button closes the
        // screen.
        toolbar.setNavigationOnClickListener(new ClickActionListener(0, this.onClose));
        toolbar.setNavigationContentDescription(2131953178);
        Object defaults = WebClient.DEFAULTS;
        IndexedCallback indexedCallback = new IndexedCallback(4);
        WebClient webViewClient = new WebClient(Logger2.Config.DEFAULT_MODE, this.stateFlow, this.source, null, indexedCallback, new CallbackAdapter(2, this.onClose));
        WebView webView = binding.webView;
        // The client is set before loadUrl, so it receives the callbacks for the first page load.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(this.url);
        this.bindingHolder.value = binding;
        return binding;
    }
}
