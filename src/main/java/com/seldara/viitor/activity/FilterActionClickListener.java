/*
 * Three click actions are chosen by actionId. Action 0 copies a payload string through the About
 * Us screen. Action 1 sets the floating-config display to bilingual and picks the matching
 * show-type option again. Any other id toggles a video history item's delete selection and shows
 * the result on the row's checkbox.
 */
package com.seldara.viitor.activity;

import android.view.View;

import databinding.FloatingConfigBinding;
import com.seldara.viitor.adapter.VideoHistoryAdapter;
import com.seldara.viitor.frame.BaseStruct;

public final class FilterActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public FilterActionClickListener(Object obj, int i, Object obj2) {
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
                floatingConfigController.currentInfo.floatingDisplay = BaseStruct.FloatingShowType.BILINGUAL;
                // The filter is built with the controller itself. With no matching option, the
                // previous selectedShowType stays; with several matches, findAny may return any of
                // them.
                floatingConfigController.selectedShowType = (BaseStruct.StringIntInfo) floatingConfigController.showTypeOptions.stream().filter(new PlatformSelectionFilter(floatingConfigController)).findAny().orElse(floatingConfigController.selectedShowType);
                floatingConfigController.updateModeButtons((FloatingConfigBinding) obj);
                floatingConfigController.updateApplyButton();
                return;
            default:
                BaseStruct.VideoHistoryModel videoHistoryModel = (BaseStruct.VideoHistoryModel) obj2;
                // The model flag is flipped first and the checkbox is set from the same value, so
                // the two agree. A model with deleteSelect false becomes true and its box is
                // checked.
                boolean z = !videoHistoryModel.deleteSelect;
                videoHistoryModel.deleteSelect = z;
                ((VideoHistoryAdapter.VideoThumbViewHolder) obj).checkBox.setChecked(z);
                return;
        }
    }
}
