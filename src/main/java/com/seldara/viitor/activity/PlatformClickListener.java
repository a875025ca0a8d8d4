/*
 * Click listener for the floating config panel, dispatching on kind. Kind 0 handles a platform
 * option click: choosing the microphone option also switches the record mode, a non-empty platform
 * name is stored, the change is logged, the selection moves to the clicked view and the apply
 * button is refreshed. Any other kind opens the audio source picker from the glossary button for
 * VIP users and otherwise shows the buy-VIP prompt.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import databinding.FloatingConfigBinding;

public final class PlatformClickListener implements View.OnClickListener {
    public final int kind;
    public final FloatingConfigController controller;
    public final FloatingConfigBinding binding;

    public PlatformClickListener(FloatingConfigController controller, FloatingConfigBinding binding, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                FloatingConfigController controller = this.controller;
                FloatingConfigBinding binding = this.binding;
                if (view == binding.microphoneOption) {
                    // Picking the microphone switches the record mode and its audio source
                    controller.currentInfo.recordMode = BaseStruct.RecordMode.MICROPHONE;
                    // Keeps the current selectedRecordType if no option matches the microphone
                    // predicate.
                    controller.selectedRecordType = (BaseStruct.StringIntInfo) controller.recordModeOptions.stream()
                            .filter(new MicrophoneRecordModePredicate()).findAny().orElse(controller.selectedRecordType);
                    controller.updateModeButtons(binding);
                }
                String platform = FloatingConfigController.getPlatformName(binding, view);
                FloatingConfigController.updatePlatformSelection(binding, null);
                // An empty name leaves selectedPlatform unchanged, but the empty value is still
                // logged.
                if (!platform.isEmpty()) {
                    controller.currentInfo.selectedPlatform = platform;
                }
                String tag = ApiConfig.FLOAT_SUB;
                Object[] params = {"selected", platform};
                BaseActivity activity = controller.activity;
                activity.sendLogWithMap("platform_change", tag, BaseActivity.createMap(params));
                FloatingConfigController.updatePlatformSelection(binding, view);
                controller.updateApplyButton();
                return;
            }
            default: {
                RTVTUtils utils = controller.utils;
                if (!utils.isVipUser()) {
                    utils.showBuyVip(BaseStruct.BuyVipFrom.Glossary, BaseStruct.AudioFrom.FloatSub);
                } else {
                    controller.audioSourcePicker.show(binding.glossaryButton);
                }
                return;
            }
        }
    }
}
