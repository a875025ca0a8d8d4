/*
 * A click listener whose mode picks one of two actions on FloatingSubActivity. Mode 0 opens a
 * bottom sheet: VIP users get a switch bound to rtvtUtils.floatingSubAutoSummary, and other users
 * get a panel that closes the sheet and calls showBuyVip with AISummary and FloatSub. Any other
 * mode swaps sourceLang and targetLang through LanguageUtils.swapValues and calls
 * onLanguageChanged only when the swap returns true.
 */
package com.seldara.viitor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.SwitchRowBinding;

public final class FloatingSubClickHandler implements View.OnClickListener {
    public final int mode;
    public final FloatingSubActivity activity;

    public FloatingSubClickHandler(FloatingSubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FloatingSubActivity activity = this.activity;
        switch (mode) {
            case 0: {
                SwitchRowBinding sheetBinding = SwitchRowBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(sheetBinding.getRoot());
                // The show listener is attached before show() so it runs for this showing.
                dialog.setOnShowListener(new BottomSheetExpandOnShowListener(dialog, 0));
                boolean vipUser = activity.rtvtUtils.isVipUser();
                View switchLayout = sheetBinding.firstPanel;
                View upgradeLayout = sheetBinding.secondPanel;
                if (vipUser) {
                    upgradeLayout.setVisibility(View.GONE);
                    switchLayout.setVisibility(View.VISIBLE);
                    Switch summarySwitch = (Switch) sheetBinding.toggle;
                    // The listener is cleared before setChecked, so restoring the saved value does
                    // not fire AutoSummaryCheckListener. The new listener is attached only
                    // afterwards.
                    summarySwitch.setOnCheckedChangeListener(null);
                    summarySwitch.setChecked(activity.rtvtUtils.floatingSubAutoSummary);
                    summarySwitch.setOnCheckedChangeListener(new AutoSummaryCheckListener(activity, 0));
                } else {
                    upgradeLayout.setVisibility(View.VISIBLE);
                    switchLayout.setVisibility(View.GONE);
                }
                // This listener is set for every user, but the panel is GONE for VIP users, so
                // only non-VIP users can tap it.
                upgradeLayout.setOnClickListener(v -> {
                    dialog.dismiss();
                    activity.rtvtUtils.showBuyVip(BaseStruct.BuyVipFrom.AISummary, BaseStruct.AudioFrom.FloatSub);
                });
                dialog.show();
                return;
            }
            default: {
                BaseStruct.NameValue sourceLang = activity.sourceLang;
                if (sourceLang != null) {
                    BaseStruct.NameValue targetLang = activity.targetLang;
                    // targetLang, floatingInfo and the swap result must all hold. A null language
                    // or a null floatingInfo does nothing.
                    if (targetLang != null && activity.floatingInfo != null && LanguageUtils.swapValues(sourceLang, targetLang)) {
                        activity.onLanguageChanged();
                    }
                }
                return;
            }
        }
    }
}
