/*
 * Waits on a background thread until a shared latch reaches zero, then stores the batch's
 * translate info and passes it to the batch listener. The per-picture upload callbacks count the
 * latch down, so the listener hears about the batch only after each picture has reported.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ComicBatchSubmitter;
import com.seldara.viitor.frame.BaseStruct;

import java.util.concurrent.CountDownLatch;

public final class ComicUploadWaiter implements Runnable {

    public final CosUrlCallback uploader;
    public final CountDownLatch latch;
    /**
     * Holds the request time that CosUrlCallback passes in. It becomes the entry's key in the
     * owner's comicTranslateMap.
     */
    public final long key;
    public final BaseStruct.ComicTranslateInfo info;
    public final ComicBatchSubmitter listener;

    public ComicUploadWaiter(CosUrlCallback uploader, CountDownLatch latch, long key, BaseStruct.ComicTranslateInfo info, ComicBatchSubmitter listener) {
        this.uploader = uploader;
        this.latch = latch;
        this.key = key;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public final void run() {
        CountDownLatch countDownLatch = this.latch;

        CosUrlCallback tv = this.uploader;

        try {
            countDownLatch.await();
        } catch (InterruptedException ex) {
            // On interruption the waiter returns at once, so nothing is logged, nothing is stored
            // and submitBatch is never called for this batch.
            return;
        }

        RTVTUtils tv2 = tv.owner;
        tv2.logAgent.logDebugScene("uploadComicPicCos_end", "comic");
        // The info is put into the map before the listener runs, so the listener can already find
        // it there by key.
        tv2.comicTranslateMap.put(this.key, this.info);
        ComicBatchSubmitter listener = this.listener;
        BaseStruct.ComicTranslateInfo info = this.info;
        listener.submitBatch(info);
    }
}
