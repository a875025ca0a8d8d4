/*
 * Replaces the owner's record list with a new set of items and sets its loaded flag. It then posts
 * LoginParams(14) on the default EventBus so subscribers can react to the new list.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.LoginParams;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class ListReplaceTask implements Runnable {
    public final RecordListHolder target;
    public final ArrayList items;
    public final boolean loaded;
    public ListReplaceTask(RecordListHolder target, ArrayList items, boolean loaded) {
        this.target = target;
        this.items = items;
        this.loaded = loaded;
    }

    @Override
    public final void run() {
        RecordListHolder holder = this.target;
        ArrayList items = this.items;
        boolean loaded = this.loaded;
        RTVTUtils tv = holder.owner;
        // Clear, addAll and the flag all happen under the list's monitor, so code that locks
        // recordList never sees the list empty part-way through a replacement.
        synchronized (tv.recordList) {
            tv.recordList.clear();
            ArrayList list = tv.recordList;
            list.addAll(items);
            tv.recordsLoaded = loaded;
        }
        // The event is posted after the lock is released, so subscribers that lock the list can
        // run without waiting on this thread.
        EventBus.getDefault().post(new LoginParams(14));
    }
}
