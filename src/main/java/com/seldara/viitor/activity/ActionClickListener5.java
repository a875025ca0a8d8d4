/*
 * Runs one of two dialog actions chosen by the action code given at construction. Target and
 * payload are cast on click to the types that code expects, so the code and the objects passed in
 * must match.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.PageActions;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public ActionClickListener5(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Action 0 closes the bottom sheet before opening the VIP purchase flow for an AI summary
        // from voice translation. Any other value dismisses the target dialog and then confirms
        // through the payload's onConfirm.
        switch (this.action) {
            case 0:
                int i = VoiceActivity.DEFAULT_MODE;
                VoiceActivity voiceActivity = (VoiceActivity) this.target;
                voiceActivity.getClass();
                ((BottomSheetDialog) this.payload).dismiss();
                voiceActivity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.AISummary, BaseStruct.AudioFrom.VoiceTranslate);
                break;
            default:
                ((Dialog) this.target).dismiss();
                ((PageActions) this.payload).onConfirm();
                break;
        }
    }
}
