package app.print;

import com.seldara.viitor.utils.SummaryContext;

import app.runnables.CloseViewRunnable;

/**
 * End of the WebView print path of a summary PDF: once the file is written it is shared, and a
 * failure goes to the saver's error callback. Both run on the UI thread.
 */
public final class PrintWebViewAdapter {
    public final SummaryContext context;

    public PrintWebViewAdapter(SummaryContext context) {
        this.context = context;
    }

    public final void onFinished() {
        context.activity.runOnUiThread(new CloseViewRunnable(context, 4, context.callback));
    }

    public final void onFailed(String message) {
        // 995 is the code the app uses for local failures.
        context.activity.runOnUiThread(() -> context.callback.onError(995, message));
    }
}
