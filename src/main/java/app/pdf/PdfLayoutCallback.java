/*
 * Connects the two steps of the platform print adapter to a single output file. The adapter is
 * expected to call onLayoutFinished or onLayoutFailed; only a finished layout opens the file and
 * starts the write, and the anonymous write callback then decides the outcome. Success closes the
 * descriptor, calls the adapter's onFinish, then reports onFinished. Every failure (opening the
 * file, layout or write) reports onFailed with the error text and does not call onFinish.
 */
package app.pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

import app.print.PrintWebViewAdapter;

/**
 * Once the print adapter has laid out the page, writes every page into file and tells the print
 * callback how it ended.
 */
public final class PdfLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    public final File file;
    public final PrintWebViewAdapter callback;
    public final PrintDocumentAdapter adapter;

    public PdfLayoutCallback(File file, PrintWebViewAdapter callback, PrintDocumentAdapter adapter) {
        this.file = file;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public final void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        ParcelFileDescriptor descriptor;
        try {
            // CREATE makes the file if it does not exist, and TRUNCATE empties it, so a shorter
            // document leaves none of an earlier run's bytes at the end.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            // Nothing was opened, so there is nothing to close, and onWrite is never called.
            callback.onFailed(e.toString());
            return;
        }
        // The CancellationSignal is new and nothing here cancels it, so the write can only end in
        // onWriteFinished or onWriteFailed.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        // The descriptor is released before anyone is told the file is ready.
                        close(descriptor);
                        adapter.onFinish();
                        callback.onFinished();
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(descriptor);
                        callback.onFailed(String.valueOf(error));
                    }
                });
    }

    @Override
    public final void onLayoutFailed(CharSequence error) {
        callback.onFailed(String.valueOf(error));
    }

    /**
     * A failed close is ignored and does not change which callback is reported.
     */
    public static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            e.getMessage();
        }
    }
}
