/*
 * Serves two unrelated roles, chosen by the constructor, and reuses the same fields for both. The
 * no-argument form is a value slot for each thread: the main thread uses delegate directly, and
 * other threads use a ThreadMap in valueRef keyed by ThreadIds.currentId(). The three-argument
 * form keeps an Activity in valueRef and a DialogTask in lock, and onShow runs that task when
 * HistoryBackCallback allows it. Calling onShow on the slot form fails with ClassCastException,
 * because valueRef then holds an AtomicReference.
 */
package com.seldara.viitor.utils;

import android.app.Activity;

import com.seldara.viitor.frame.LifecycleListener;

import java.util.concurrent.atomic.AtomicReference;

import app.history.DialogTask;
import threadmap.MainThread;
import threadmap.ThreadMap;
import threadmap.ThreadMaps;
import threads.ThreadIds;

/**
 * 无参构造时按线程保存值:主线程的值直接存于字段,其他线程的值存于以线程 id 为键的映射。
 * 带参构造时作为生命周期监听,在 onShow 时按条件执行任务。
 */
public final class ScopedValueHolder implements LifecycleListener {

    /**
     * Holds the main thread's value in the slot form, and the HistoryBackCallback in the listener
     * form.
     */
    public Object delegate;
    /**
     * Holds an AtomicReference<ThreadMap> in the slot form, and the Activity in the listener form.
     */
    public final Object valueRef;

    /** 修改线程映射时使用的锁。 */
    public final Object lock;

    public ScopedValueHolder(HistoryBackCallback callback, Activity activity, DialogTask task) {
        this.lock = task;
        this.delegate = callback;
        this.valueRef = activity;
    }
    public ScopedValueHolder() {
        this.valueRef = new AtomicReference<>(ThreadMaps.EMPTY);
        this.lock = new Object();
    }

    /** 当前线程未设置过则 null。 */
    @SuppressWarnings("unchecked")
    public Object getValue() {
        // The main thread skips the map, so its reads and writes take no lock.
        long id = ThreadIds.currentId();
        if (id == MainThread.id) {
            return delegate;
        }
        // Reads take no lock; get() returns the latest map that setValue stored.
        ThreadMap m = ((AtomicReference<ThreadMap>) valueRef).get();
        int i = m.indexOf(id);
        return i >= 0 ? m.values[i] : null;
    }

    /** 写入当前线程的槽。 */
    @SuppressWarnings("unchecked")
    public void setValue(Object v) {
        long id = ThreadIds.currentId();
        if (id == MainThread.id) {
            delegate = v;
            return;
        }
        // Only threads other than the main thread lock here, so two of them cannot both add an
        // entry and lose one when the map is replaced.
        synchronized (lock) {
            ThreadMap m = ((AtomicReference<ThreadMap>) valueRef).get();
            int i = m.indexOf(id);
            // An existing entry is overwritten in place; a new thread id goes into the map
            // returned by withValue, which then replaces the stored one.
            if (i >= 0) {
                m.values[i] = v;
            } else {
                ((AtomicReference<ThreadMap>) valueRef).set(m.withValue(id, v));
            }
        }
    }

    @Override
    public void onShow() {
        Activity activity = (Activity) valueRef;
        // Nothing runs if the activity is no longer usable or shouldTrigger returns false.
        if (!HistoryBackCallback.isActivityUsable(activity)) {
            return;
        }
        if (HistoryBackCallback.shouldTrigger(activity)) {
            ((DialogTask) lock).run();
        }
    }

    @Override
    public void onHide() {}
}
