/*
 * Buffers monitoring entries in memory and hands them to an ACMMonitor in batches, running every
 * step on one dedicated HandlerThread. addMonitor queues a record and flushes the buffer to the
 * ACMMonitor once it holds five. uploadMonitor and uploadFailedMonitor first flush whatever is
 * left, then call uploadManual or uploadFailed respectively. Because all work is posted to the
 * same looper, the buffer and the ACMMonitor are touched from that one thread, and the setup task
 * posted by the Context constructor runs before any task posted afterwards.
 */
package com.dorsarix.fusion.auth.logger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dorsarix.fusion.auth.DorsarixFusionLog;
import com.mobile.auth.gatewayauth.PnsLoggerHandler;
import com.nirvana.tools.logger.ACMMonitor;
import com.nirvana.tools.logger.model.ACMMonitorRecord;

import java.util.ArrayList;
import java.util.List;

public class DorsarixFusionMonitor {
    private static final String TAG = "FusionSDKCacheMonitor";
    /**
     * Created on the handler thread by the Context constructor and wired to a
     * DefaultFusionUploader.
     */
    public AbstractFusionContentUploader contentUploader;
    /**
     * When true, addMonitor still forwards to pnsLoggerHandler and the debug log but stops
     * buffering, and both upload methods do nothing.
     */
    public boolean disabled = false;
    public Handler handler = null;
    public HandlerThread handlerThread = null;
    /**
     * Read on the handler thread each time an entry is added; while it is null, entries are not
     * forwarded.
     */
    public volatile PnsLoggerHandler pnsLoggerHandler;
    /**
     * Pending records not yet given to acmMonitor. It is touched only inside posted tasks and
     * holds at most four entries between tasks, because the fifth triggers a flush.
     */
    public List<ACMMonitorRecord> records = new ArrayList<>();
    public ACMMonitor acmMonitor;
    public static volatile DorsarixFusionMonitor instance;

    /**
     * getLooper returns null for a thread that has not been started, so start must come before the
     * Handler is built.
     */
    public DorsarixFusionMonitor() {
        this.handlerThread = new HandlerThread("DorsarixFusionLoggerThread");
        this.handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override // java.lang.Thread.UncaughtExceptionHandler
            public void uncaughtException(Thread t, Throwable e) {
            }
        });
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    public DorsarixFusionMonitor(final Context context) {
        this();
        // Setup is posted rather than run inline so that it happens on the logger thread; tasks
        // posted later by addMonitor or the upload methods queue behind it and see acmMonitor
        // already set.
        this.handler.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                DefaultFusionUploader fusionCacheUploader = new DefaultFusionUploader();
                DorsarixFusionMonitor.this.contentUploader = new FusionMonitorContentUploader();
                DorsarixFusionMonitor.this.contentUploader.setUploader(fusionCacheUploader);
                DorsarixFusionMonitor.this.acmMonitor = new ACMMonitor(context, DorsarixFusionMonitor.this.contentUploader, "fusion");
                DorsarixFusionMonitor.this.acmMonitor.setUploadType(1);
            }
        });
    }

    /**
     * Double-checked locking on the volatile instance. A null context never creates one, so it
     * returns the existing instance or null, and the first caller must pass a real Context.
     */
    public static DorsarixFusionMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (DorsarixFusionMonitor.class) {
                if (instance == null && context != null) {
                    instance = new DorsarixFusionMonitor(context);
                }
            }
        }
        return instance;
    }

    public void addMonitor(final String content, final int contentType) {
        this.handler.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                PnsLoggerHandler loggerHandler = DorsarixFusionMonitor.this.pnsLoggerHandler;
                if (loggerHandler != null) {
                    loggerHandler.monitor(content);
                }
                if (DorsarixFusionLog.isLogEnable()) {
                    Log.d(DorsarixFusionMonitor.TAG, content);
                }
                if (!DorsarixFusionMonitor.this.disabled) {
                    if (DorsarixFusionMonitor.this.records == null) {
                        DorsarixFusionMonitor.this.records = new ArrayList<>();
                    }
                    ACMMonitorRecord record = new ACMMonitorRecord(contentType);
                    record.setContent(content);
                    DorsarixFusionMonitor.this.records.add(record);
                    // Example: the fifth add makes the size 5, the whole list goes to
                    // monitorRecords and is cleared, and the sixth add starts a fresh batch.
                    if (DorsarixFusionMonitor.this.records.size() >= 5) {
                        DorsarixFusionMonitor.this.acmMonitor.monitorRecords(DorsarixFusionMonitor.this.records);
                        DorsarixFusionMonitor.this.records.clear();
                        Log.d(DorsarixFusionMonitor.TAG, "cache and clear");
                    }
                }
            }
        });
    }

    public void uploadMonitor() {
        this.handler.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                if (!DorsarixFusionMonitor.this.disabled) {
                    // The partial batch is flushed first so that entries still buffered are
                    // included in the upload that follows.
                    if (DorsarixFusionMonitor.this.records != null && DorsarixFusionMonitor.this.records.size() > 0) {
                        DorsarixFusionMonitor.this.acmMonitor.monitorRecords(DorsarixFusionMonitor.this.records);
                        DorsarixFusionMonitor.this.records.clear();
                        if (DorsarixFusionLog.isLogEnable()) {
                            Log.d(DorsarixFusionMonitor.TAG, "uploadMonitor and clear");
                        }
                    }
                    // Runs even when nothing was buffered.
                    DorsarixFusionMonitor.this.acmMonitor.uploadManual();
                }
            }
        });
    }

    public void uploadFailedMonitor() {
        this.handler.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                if (!DorsarixFusionMonitor.this.disabled) {
                    if (DorsarixFusionMonitor.this.records != null && DorsarixFusionMonitor.this.records.size() > 0) {
                        DorsarixFusionMonitor.this.acmMonitor.monitorRecords(DorsarixFusionMonitor.this.records);
                        DorsarixFusionMonitor.this.records.clear();
                        if (DorsarixFusionLog.isLogEnable()) {
                            Log.d(DorsarixFusionMonitor.TAG, "uploadFailedMonitor and clear");
                        }
                    }
                    // Like uploadMonitor, this flushes the buffer first and then calls
                    // uploadFailed even when the buffer was empty.
                    DorsarixFusionMonitor.this.acmMonitor.uploadFailed();
                }
            }
        });
    }
}
