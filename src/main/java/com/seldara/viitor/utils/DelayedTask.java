package com.seldara.viitor.utils;

import com.facebook.appevents.ml.ModelManager;
import com.seldara.viitor.frame.LoginParams;

/**
 * taskType 0 posts LoginParams(8) through re.c_2. Every other value takes the default branch.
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
                re.c_2.b().e(new LoginParams(8));
                break;
            default:
                ModelManager.c();
                break;
        }
    }
}
