package com.seldara.viitor.utils;

import com.seldara.viitor.frame.LoginParams;
import org.greenrobot.eventbus.EventBus;

/**
 * taskType 0 posts LoginParams(8) through EventBus. Every other value takes the default branch.
 */
public final class DelayedTask implements Runnable {
    public final int taskType;

    public DelayedTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                EventBus.getDefault().post(new LoginParams(8));
                break;
            default:
                break;
        }
    }
}
