/*
 * Signals that translating one uploaded picture succeeded. PicUploadCallback passes it to
 * translateComicTask, and on success it counts down the batch latch that ComicUploadWaiter waits
 * on.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.SuccessListener;

import java.util.concurrent.CountDownLatch;

public final class UploadDoneCallback implements SuccessListener {

    public final PicUploadCallback outer;

    public UploadDoneCallback(PicUploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess() {
        PicUploadCallback outer = this.outer;
        int index = outer.index;
        CountDownLatch latch = this.outer.latch;
        // Each successful picture counts the latch down once.
        latch.countDown();
    }
}
