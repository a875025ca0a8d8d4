/*
 * Lets a thread wait on an asynchronous CompletionCallback. Both outcomes count down the shared
 * latch, and only success sets the shared flag first.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.CompletionCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LatchReleaseCallback implements CompletionCallback {
    public final AtomicBoolean success;
    public final CountDownLatch latch;

    public LatchReleaseCallback(AtomicBoolean atomicBoolean, CountDownLatch countDownLatch) {
        this.success = atomicBoolean;
        this.latch = countDownLatch;
    }

    @Override
    public final void onError() {
        // An error leaves the flag unchanged, so a waiter sees whatever value it held before.
        this.latch.countDown();
    }

    @Override
    public final void onSuccess() {
        // The flag is set before countDown, so a thread released from await reads true.
        this.success.set(true);
        this.latch.countDown();
    }
}
