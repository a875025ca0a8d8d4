/*
 * One click listener serves three screens. The actionId given at construction picks the branch
 * that onClick runs, and target and payload are cast to the types that branch expects. Action 0
 * copies a payload string through the About Us activity's utilities. Action 1 switches a
 * floating-config controller to original-only display and refreshes its buttons. Any other id
 * dismisses a bottom sheet and asks for image permission before the avatar picker is launched.
 */
package com.seldara.viitor.activity;

import android.view.View;

import databinding.FloatingConfigBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;

public final class AboutUsActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come as target, actionId, payload, which is not the field order. Nothing checks
     * that actionId matches the runtime types of target and payload, so a wrong pairing fails only
     * at the casts in onClick.
     */
    public AboutUsActionClickListener(Object obj, int i, Object obj2) {
        this.actionId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.actionId) {
            case 0:
                int i = AboutUsActivity.DEFAULT_VALUE2;
                AboutUsActivity aboutUsActivity = (AboutUsActivity) obj2;
                BaseActivity baseActivity = aboutUsActivity.activity;
                aboutUsActivity.rtvtUtils.copyText(baseActivity, (String) obj);
                return;
            case 1:
                FloatingConfigController floatingConfigController = (FloatingConfigController) obj2;
                floatingConfigController.currentInfo.floatingDisplay = BaseStruct.FloatingShowType.ORIGINAL_ONLY;
                // When no option matches OriginalOnlyPredicate the previous selectedShowType is
                // kept. If several match, findAny may return any of them.
                floatingConfigController.selectedShowType = (BaseStruct.StringIntInfo) floatingConfigController.showTypeOptions.stream().filter(new OriginalOnlyPredicate()).findAny().orElse(floatingConfigController.selectedShowType);
                // Mode buttons are redrawn from the updated state before the apply button, with
                // the payload cast as the screen's FloatingConfigBinding.
                floatingConfigController.updateModeButtons((FloatingConfigBinding) obj);
                floatingConfigController.updateApplyButton();
                return;
            default:
                int i2 = UserinfoActivity.DEFAULT_FLAG;
                UserinfoActivity userinfoActivity = (UserinfoActivity) obj2;
                userinfoActivity.getClass();
                ((BottomSheetDialog) obj).dismiss();
                userinfoActivity.permissionHelper.requestImagePermission(userinfoActivity, () -> userinfoActivity.avatarPicker.launch("image/*"));
                return;
        }
    }
}
