/*
 * Runnable that makes one static call chosen by its final kind: kind 0 calls ANRDetector.a, and
 * any other kind calls InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b.
 */
package app.instrument;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.internal.instrument.anrreport.ANRDetector;

public final class DeferredRunnable implements Runnable {
    public final int kind;

    public DeferredRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ANRDetector.a();
                return;
            default:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
        }
    }
}
