/*
 * Sends web page console output to the logger at debug level and answers JavaScript confirm()
 * calls with a native dialog, whose OK and Cancel buttons settle the page's JsResult through
 * DialogPositiveListener and DialogNegativeListener.
 */
package app.payment.widget;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.stripe.android.view.PaymentAuthWebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class PaymentWebChromeClient extends WebChromeClient {
    public final PaymentAuthWebViewActivity activity;
    public final Logger2 logger;

    public PaymentWebChromeClient(PaymentAuthWebViewActivity activity, Logger2 logger) {
        // Only the logger is checked for null; the activity is stored as given.
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.activity = activity;
        this.logger = logger;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String text;
        // A null message, or one with null text, is not logged, but the superclass still gets it.
        if (consoleMessage != null && (text = consoleMessage.message()) != null) {
            this.logger.debug(text);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 2132017785);
        builder.a.f = message;
        AlertDialog.Builder positiveBuilder = builder.setPositiveButton(android.R.string.ok, new DialogPositiveListener(jsResult));
        positiveBuilder.setNegativeButton(android.R.string.cancel, new DialogNegativeListener(jsResult)).create().show();
        // Returning true tells the WebView this client handles the confirm, so the page waits for
        // the dialog's buttons.
        return true;
    }
}
