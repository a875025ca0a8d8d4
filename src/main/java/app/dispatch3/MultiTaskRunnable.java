/*
 * Runs one of a few result-handling tasks chosen by an index, with two extra arguments whose types
 * depend on that index. Index 0 finishes a screen-translation round for an overlay service. It
 * releases the service's busy flags, then either shows translated text or converts the current
 * OpenCV frame into a bitmap and shows that. Indexes 1 and 2 do nothing. Every other index takes a
 * print adapter from the web view and lays it out at A4 and 300 dpi, passing the target file and a
 * SummaryContext-based callback to PdfLayoutCallback.
 */
package app.dispatch3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService.OverlayServiceTask;
import com.seldara.viitor.utils.SummaryContext;
import com.seldara.viitor.utils.WebViewHelper;

import java.io.File;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import app.pdf.PdfLayoutCallback;
import app.print.PrintWebViewAdapter;

/**
 * Runnable that runs one of several actions, chosen by {@code caseIndex}, on {@code target}
 * with two extra arguments.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object argOne;
    public final Object argTwo;

    /**
     * The target comes first and the case index last here, the reverse of the order used by the
     * other listeners in this package.
     */
    public MultiTaskRunnable(Object target, Object argOne, Object argTwo, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argOne = argOne;
        this.argTwo = argTwo;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                OverlayServiceTask owner = (OverlayServiceTask) target;
                String tag = (String) argOne;
                String ocrCode = (String) argTwo;
                ScreenTranslateOverlayService ownerService = owner.service;
                // Mode 1 shows text and every other mode captures the frame. Both branches clear
                // translateBusy and captureInProgress first.
                if (ownerService.translateMode == 1) {
                    ownerService.translateBusy.set(false);
                    ownerService.captureInProgress.set(false);

                    String textForI2 = ownerService.pendingText;
                    // When no pending text was stored but an OCR code arrived, the text is built
                    // from that code; a null or empty result shows nothing.
                    if ((textForI2 == null || textForI2.isEmpty()) && ocrCode != null) {
                        textForI2 = ownerService.buildOcrText(ocrCode);
                    }
                    if (textForI2 != null && !textForI2.isEmpty()) {
                        ownerService.showResult(textForI2);
                    }

                    // Cleared after use, so a later round does not show this text again.
                    ownerService.pendingText = null;
                } else {
                    ownerService.translateBusy.set(false);
                    ownerService.captureInProgress.set(false);
                    ownerService.setProcessing(false);

                    // A "coverview" result starting with "0," skips the frame capture
                    if ("coverview".equals(tag) && ocrCode != null && ocrCode.startsWith("0,")) {
                        break;
                    }

                    try {
                        Mat mat = ownerService.currentMat;
                        if (mat != null && !mat.empty() && ownerService.currentMat.cols() > 0 && ownerService.currentMat.rows() > 0) {
                            long startTime = SystemClock.elapsedRealtime();
                            // createBitmap rejects sizes of zero or less, which is why cols() and rows()
                            // are checked to be positive first.
                            Bitmap bitmap = Bitmap.createBitmap(ownerService.currentMat.cols(), ownerService.currentMat.rows(), Bitmap.Config.ARGB_8888);
                            // The frame was decoded by imdecode in BGR order; the bitmap takes RGB.
                            Imgproc.cvtColor(ownerService.currentMat, ownerService.currentMat, Imgproc.COLOR_BGR2RGB);
                            // Because cvtColor converted currentMat in place, the stored frame is
                            // RGB from now on; converting the same frame again would swap the
                            // channels back.
                            Utils.matToBitmap(ownerService.currentMat, bitmap);
                            ownerService.showTranslatedImage(bitmap);
                            Math.max(0L, SystemClock.elapsedRealtime() - startTime);
                            if (ownerService.lastCaptureTime > 0L) {
                                SystemClock.elapsedRealtime();
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure during conversion or display is caught here, so it does not
                        // leave the runnable.
                        e.getMessage();
                    }
                }
                break;
            }
            case 1:
                break;
            case 2:
                break;
            default:
                // The web view is made visible before its print adapter is created.
                WebViewHelper.showWebView((WebView) target);
                File file = (File) argOne;
                file.getAbsolutePath();
                PrintDocumentAdapter printAdapter = ((WebView) target).createPrintDocumentAdapter("ai_summary");
                PrintWebViewAdapter printCallback = new PrintWebViewAdapter((SummaryContext) argTwo);
                PrintAttributes pa;
                // Margins are in thousandths of an inch, in the order left, top, right, bottom:
                // 0.4 inch on three sides and 0.55 inch at the bottom.
                pa = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setResolution(new PrintAttributes.Resolution("pdf_resolution", "pdf", 300, 300)).setMinMargins(new PrintAttributes.Margins(400, 400, 400, 550)).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
                file.getAbsolutePath();
                // onLayout is called directly, with null old attributes, cancellation signal and
                // extras; PdfLayoutCallback receives the layout result along with the file, the
                // print callback and the adapter.
                printAdapter.onLayout(null, pa, null, new PdfLayoutCallback(file, printCallback, printAdapter), null);
                break;
        }
    }
}
