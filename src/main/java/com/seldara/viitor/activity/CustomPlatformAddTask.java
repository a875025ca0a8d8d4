/*
 * Adds the platform name typed into the input as a custom platform. It records the name once in
 * the controller's custom name list, adds a chip for it to the platform container and selects that
 * chip, then stores the selection, logs two events and closes the dialog. It runs both from a
 * confirm action and from the keyboard's editor action through PlatformEditorActionListener. Blank
 * input does nothing and leaves the dialog open.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.seldara.viitor.frame.ApiConfig;

import databinding.FloatingConfigBinding;

public final class CustomPlatformAddTask implements Runnable {
    public final FloatingConfigController owner;
    public final EditText input;
    public final FloatingConfigBinding platformHolder;
    public final PlatformClickListener item;
    public final Dialog dialog;

    public CustomPlatformAddTask(FloatingConfigController owner, EditText input, FloatingConfigBinding platformHolder, PlatformClickListener item, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.platformHolder = platformHolder;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String platformName;
        // A null editable counts as empty, and trimming means input made only of spaces is ignored
        // as well.
        if (input.getText() == null) {
            platformName = "";
        } else {
            platformName = input.getText().toString().trim();
        }
        if (!platformName.isEmpty()) {
            // Called before the custom name list is read and appended to in the duplicate check
            // below.
            owner.ensureCustomPlatformNames();
            boolean existsInCustom = false;
            for (String customName : owner.currentInfo.customPlatformNames) {
                if (platformName.equals(customName)) {
                    existsInCustom = true;
                    break;
                }
            }
            // A name is stored only once, and only a new name updates the apply button; the chip
            // steps below run either way.
            if (!existsInCustom) {
                owner.currentInfo.customPlatformNames.add(platformName);
                owner.updateApplyButton();
            }
            owner.addCustomPlatform(platformHolder, platformName, item);
            // The chip just added is taken to be the container's last child, and it is selected.
            View newPlatformChip = platformHolder.container.getChildAt(platformHolder.container.getChildCount() - 1);
            FloatingConfigController.updatePlatformSelection(platformHolder, newPlatformChip);

            // The selection is read back from the chip; an empty name leaves the previous
            // selectedPlatform as it was.
            String selectedName = FloatingConfigController.getPlatformName(platformHolder, newPlatformChip);
            owner.ensureCustomPlatformNames();
            if (!selectedName.isEmpty()) {
                owner.currentInfo.selectedPlatform = selectedName;
            }

            String page = ApiConfig.FLOAT_SUB;
            owner.activity.sendLogWithMap("platform_change", page, BaseActivity.createMap("selected", selectedName));
            owner.activity.sendLogWithMap("platform_add_confirm", page, BaseActivity.createMap("platform_name", platformName));

            // The dialog is dismissed only after a non-blank name has been handled.
            dialog.dismiss();
        }
    }
}
