/*
 * Runs one of two jobs picked by taskType, taking its inputs as untyped fields that run casts:
 * target to RTVTUtils, context to BaseActivity, content to String, file to File and callback to
 * SummaryPdfSaver. A non-zero type loads the HTML into a WebView shared through
 * rtvtUtils.pdfWebView and inside the activity's content view. It adds print CSS to the HTML and
 * hands page events to a WebPageLoadClient that gets the file, a SummaryContext and a new number
 * from WebViewHelper.loadGeneration. Type 0 returns from run at once.
 */
package app.runnables;

import android.media.AudioTrack;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SummaryContext;
import com.seldara.viitor.utils.SummaryPdfSaver;
import com.seldara.viitor.utils.WebPageLoadClient;
import com.seldara.viitor.utils.WebViewHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 延迟任务：任务类型为 0 时释放 {@code AudioTrack} 并通知释放完成；
 * 否则在 {@code WebView} 中加载 HTML 内容，用于生成 PDF。
 */
public final class DeferredTask implements Runnable {
    /**
     * 0 makes run return straight away; any other value runs the HTML load.
     */
    public final int taskType;

    public final Object target;

    public final Object context;

    public final Object content;

    public final Object file;

    public final Object callback;

    public DeferredTask(Object target, Object context, Object content, Object file, Object callback, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.context = context;
        this.content = content;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                return;
            default:
                RTVTUtils.INSTANCE.getClass();
                RTVTUtils rtvtUtils = (RTVTUtils) this.target;
                // getClass on the cast target throws NullPointerException when target is null,
                // before any view is touched.
                rtvtUtils.getClass();
                BaseActivity baseActivity = (BaseActivity) this.context;
                Object contentView = baseActivity.findViewById(android.R.id.content);
                ViewGroup viewGroup = (ViewGroup) contentView;
                // The WebView is created once per RTVTUtils, kept in pdfWebView and reused by
                // later tasks.
                if (rtvtUtils.pdfWebView == null) {
                    AtomicInteger counter = WebViewHelper.loadGeneration;
                    WebView webView = new WebView(baseActivity);
                    // Math.max(1200, -2) is 1200, so the view starts at 1080 by 1200 pixels.
                    viewGroup.addView(webView, new ViewGroup.LayoutParams(1080, Math.max(1200, -2)));
                    rtvtUtils.pdfWebView = webView;
                }
                WebView printView = rtvtUtils.pdfWebView;
                SummaryPdfSaver summaryPdfSaver = (SummaryPdfSaver) this.callback;
                SummaryContext renderContext = new SummaryContext(rtvtUtils, baseActivity, summaryPdfSaver);
                AtomicInteger generationCounter = WebViewHelper.loadGeneration;
                String content = (String) this.content;
                // Empty HTML reports error 995 on the UI thread and stops before any directory is
                // made or generation number is taken.
                if (content.isEmpty()) {
                    baseActivity.runOnUiThread(() -> summaryPdfSaver.onError(995, "html is empty"));
                    return;
                }
                File file = (File) this.file;
                // Creates the output file's missing parent directories; the result of mkdirs is
                // not checked.
                if (file.getParentFile() != null && !file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                // Each load takes a new number from the shared counter and passes it to its
                // client, marking this load apart from earlier loads on the same WebView.
                int myGeneration = WebViewHelper.loadGeneration.incrementAndGet();
                // -1 is opaque white as an ARGB colour int.
                printView.setBackgroundColor(-1);
                printView.setVerticalScrollBarEnabled(false);
                printView.setHorizontalScrollBarEnabled(false);
                printView.getSettings().setJavaScriptEnabled(true);
                printView.getSettings().setDomStorageEnabled(true);
                printView.getSettings().setAllowFileAccess(true);
                printView.getSettings().setAllowFileAccessFromFileURLs(true);
                printView.getSettings().setUseWideViewPort(true);
                printView.getSettings().setLoadWithOverviewMode(false);
                printView.getSettings().setDefaultTextEncodingName("UTF-8");
                // Width is forced to 1080; a positive existing height is kept, and otherwise 1200
                // is used.
                ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(1080, 1200);
                } else {
                    layoutParams.width = 1080;
                    if (layoutParams.height <= 0)
                        layoutParams.height = 1200;
                }
                printView.setLayoutParams(layoutParams);
                WebViewHelper.showWebView(printView);
                printView.setWebViewClient(new WebPageLoadClient(myGeneration, file, renderContext));
                file.getAbsolutePath();
                printView.stopLoading();
                WebViewHelper.showWebView(printView);
                // Print rules: A4 pages with fixed margins, exact colours, no page break right
                // after a heading, and at least two lines of a paragraph on each side of a break.
                String printCss = "<style id=\"viitor-pdf-print-css\">@page{size:A4;margin:12mm 10mm 14mm 10mm;}@media print{*{-webkit-print-color-adjust:exact;print-color-adjust:exact;}h1,h2,h3,h4,h5,h6,.title{break-after:avoid;page-break-after:avoid;}p,li{orphans:2;widows:2;line-height:1.8;}}</style>";
                // 插入打印样式：有 </head> 时放在其前，否则放在内容开头
                if (!content.contains("viitor-pdf-print-css")) {
                    // The id check above stops a second copy from being added; the match on
                    // </head> is case-sensitive, so the first lowercase tag is used, as in
                    // <head></head>.
                    int headEnd = content.indexOf("</head>");
                    if (headEnd >= 0) {
                        content = content.substring(0, headEnd) + printCss + content.substring(headEnd);
                    } else {
                        content = printCss.concat(content);
                    }
                }
                // Relative URLs in the HTML resolve against the localhost base, and the history
                // URL is null.
                printView.loadDataWithBaseURL("https://localhost/", content, "text/html", "UTF-8", null);
                return;
        }
    }
}
