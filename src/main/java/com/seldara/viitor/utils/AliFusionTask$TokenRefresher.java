package com.seldara.viitor.utils;

/**
 * Renews the fusion auth SDK's token for an AliFusionTask; the renewal itself is MiscRunnable's
 * default kind, which is handed this refresher.
 */
public final class AliFusionTask$TokenRefresher {
    public final AliFusionTask this$0;

    public AliFusionTask$TokenRefresher(AliFusionTask task) {
        this.this$0 = task;
    }
}
