package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

/**
 * Kind 3: a record-mode choice in the settings dialog that needed its permission check; once it
 * passed, the mode is taken and the apply button refreshed.
 */
public final class RecordModeSwitchTask implements Runnable {
    public final FloatingConfigController controller;
    public final Runnable selectTask;
    public final BaseStruct.RecordMode mode;
    public final int kind;

    public RecordModeSwitchTask(FloatingConfigController controller, Runnable selectTask, BaseStruct.RecordMode mode, int kind) {
        this.controller = controller;
        this.selectTask = selectTask;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        selectTask.run();
        controller.updateApplyButton();
    }
}
