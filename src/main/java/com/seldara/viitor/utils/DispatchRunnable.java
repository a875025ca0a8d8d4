/*
 * Runnable that carries four untyped arguments and a kind code, and decides on run whether to show
 * a VIP purchase dialog. For kind 0 the arguments are, in order, an
 * RTVTUtils.PopupStrategyCallback, the trigger timing, an optional VisibilityListener and the
 * audio source. The callback's enclosing RTVTUtils supplies the VIP status, the strategy check and
 * the popup response. The listener either hears onShow or onSkip here, or is handed on to
 * DialogUtils.showVipDialog.
 */
package com.seldara.viitor.utils;

import android.util.Pair;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.VisibilityListener;


public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object p0;
    public final Object p1;
    public final Object p2;
    public final Object p3;

    public DispatchRunnable(Object p0, Object p1, Object p2, Object p3, int kind) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RTVTUtils.PopupStrategyCallback callback = (RTVTUtils.PopupStrategyCallback) p0;
                BaseStruct.TriggerTiming timing = (BaseStruct.TriggerTiming) p1;
                VisibilityListener listener = (VisibilityListener) p2;
                RTVTUtils utils = callback.this$0;
                // This runs before the strategy check and ends the run, so a subscriber at
                // Minutes30 receives only onShow.
                if (timing == BaseStruct.TriggerTiming.Minutes30 && utils.isVipUser() && listener != null) {
                    listener.onShow();
                    return;
                }
                // When the strategy rules out a popup, the listener, if there is one, hears onSkip
                // and no dialog is built.
                if (!utils.shouldShowStrategyPopup()) {
                    if (listener != null) {
                        listener.onSkip();
                    }
                } else {
                    DialogUtils dialogUtils = DialogUtils.INSTANCE;
                    BaseStruct.PopupResponse response = utils.popupResponse;
                    BaseStruct.Popup popup;
                    String strategyId;
                    // The strategy id becomes the empty string when no popup response or no popup
                    // is loaded.
                    if (response != null && (popup = response.popup) != null) {
                        strategyId = popup.strategyId;
                    } else {
                        strategyId = "";
                    }
                    // Title and content are read through DialogUtils' own RTVTUtils reference
                    // rather than through utils. Both stay null when that reference has no popup,
                    // and they are passed to showVipDialog as they are.
                    BaseStruct.PopupResponse currentResponse = dialogUtils.rtvtUtils.popupResponse;
                    BaseStruct.Popup currentPopup;
                    String content;
                    String title;
                    if (currentResponse != null && (currentPopup = currentResponse.popup) != null) {
                        title = currentPopup.title;
                        content = currentPopup.content;
                    } else {
                        title = null;
                        content = null;
                    }
                    dialogUtils.showVipDialog(BaseStruct.BuyVipFrom.Strategy, (BaseStruct.AudioFrom) p3,
                            strategyId, title, content, timing, listener);
                }
                return;
            }
            // Kind 0 is the only one constructed.
            default: {
                return;
            }
        }
    }
}
