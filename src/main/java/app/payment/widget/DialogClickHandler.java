/*
 * One click listener whose mode picks the action, reading owner and source as the types that mode
 * expects. Mode 1 applies a language picked in a LanguageListAdapter to its listener's source or
 * target side. It swaps the two sides when the pick equals the other one, logs the change, records
 * flags in the listener's one-element arrays and dismisses the dialog. Mode 2 closes a dialog and
 * opens the store, mode 3 closes a popup, and other modes dismiss a bottom sheet.
 */
package app.payment.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.LanguageListener;
import com.seldara.viitor.adapter.LanguageListAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AppMarketUtils;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.PopupAnchor;

public final class DialogClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object source;

    /**
     * The argument order differs from the field order: owner comes first, then mode, then source.
     */
    public DialogClickHandler(Object owner, int mode, Object source) {
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                return;
            case 1: {
                LanguageListAdapter rootLanguageExchange = (LanguageListAdapter)this.owner;
                LanguageListener listener = rootLanguageExchange.listener;
                // With no listener set, the click does nothing, not even dismissing the dialog.
                if (listener != null) {
                    BaseStruct.NameValue picked = ((LanguageListAdapter.LanguageItem)this.source).language;
                    // targetSelected[0] being false means the pick is for the source side; true
                    // means the target side.
                    boolean pickingSource = !listener.targetSelected[0];
                    BaseStruct.NameValue sourceLanguage = listener.sourceLanguage;
                    Dialog dialog = listener.dialog;
                    BaseStruct.NameValue targetLanguage = listener.targetLanguage;
                    boolean autoRestricted = listener.autoRestricted;
                    BaseActivity activity = listener.activity;
                    String eventSource = listener.eventSource;
                    boolean targetChanged;
                    boolean sourceChanged;
                    if (pickingSource) {
                        // Picking the current source again only closes the dialog, with no log and
                        // no flags written.
                        if (picked.codeValue.equals(sourceLanguage.codeValue)) {
                            dialog.dismiss();
                            return;
                        }
                        // picking the current target as source swaps both languages
                        if (!listener.swapDisabled && picked.codeValue.equals(targetLanguage.codeValue)) {
                            // With autoRestricted set and the source at auto, the swap would move
                            // auto to the target side, so a message is shown and the dialog stays
                            // open.
                            if (autoRestricted && "auto".equals(sourceLanguage.codeValue)) {
                                activity.showMessage(activity.getString(2131953435));
                                return;
                            }
                            // The old source is captured first because sourceLanguage is
                            // overwritten before the target receives the old values. For example,
                            // source en and target fr with fr picked gives source fr and target
                            // en.
                            BaseStruct.LanguageNameShow previousSource = new BaseStruct.LanguageNameShow(sourceLanguage.showName,
                                    sourceLanguage.codeValue);
                            sourceLanguage.copy(targetLanguage);
                            targetLanguage.copy(previousSource);
                            // targetChanged is true here only because the swap also moved the
                            // target; a plain pick leaves it false.
                            targetChanged = true;
                        } else {
                            sourceLanguage.copy(picked);
                            targetChanged = false;
                        }
                        // The log records the languages after the change, as alternating key and
                        // value entries for createMap.
                        Object[] params = {"src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage.codeValue};
                        activity.getClass();
                        activity.sendLogWithMap("change_input_language", eventSource, BaseActivity.createMap(params));
                        sourceChanged = true;
                    } else {
                        if (picked.codeValue.equals(targetLanguage.codeValue)) {
                            dialog.dismiss();
                            return;
                        }
                        // On the target side, auto is refused silently under autoRestricted: no
                        // message, no log, and the dialog stays open.
                        if (autoRestricted && "auto".equals(picked.codeValue)) {
                            return;
                        }
                        // picking the current source as target swaps both languages
                        if (picked.codeValue.equals(sourceLanguage.codeValue)) {
                            // Unlike the source branch, this swap is not gated by swapDisabled;
                            // only the auto restriction can block it.
                            if (autoRestricted && "auto".equals(sourceLanguage.codeValue)) {
                                activity.showMessage(activity.getString(2131953435));
                                return;
                            }
                            BaseStruct.LanguageNameShow previousSource = new BaseStruct.LanguageNameShow(sourceLanguage.showName,
                                    sourceLanguage.codeValue);
                            sourceLanguage.copy(targetLanguage);
                            targetLanguage.copy(previousSource);
                            sourceChanged = true;
                        } else {
                            targetLanguage.copy(picked);
                            sourceChanged = false;
                        }
                        Object[] params = {"src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage.codeValue};
                        activity.getClass();
                        activity.sendLogWithMap("change_output_language", eventSource, BaseActivity.createMap(params));
                        targetChanged = true;
                    }
                    // With ignoreResult set, the languages are still changed and the event is
                    // logged, but the three result arrays are left untouched.
                    if (!listener.ignoreResult) {
                        listener.languageChanged[0] = true;
                        listener.sourceChanged[0] = sourceChanged;
                        listener.targetChanged[0] = targetChanged;
                    }
                    dialog.dismiss();
                }
                return;
            }
            case 2:
                // Mode 2: owner is the dialog to close, and source is the Activity whose own
                // package is opened in the store.
                Dialog dialogUpgradeNow = (Dialog)this.owner;
                dialogUpgradeNow.dismiss();
                Activity context = (Activity)this.source;
                AppMarketUtils.openStore(context, context.getPackageName());
                return;
            case 3:
                // Mode 3: any pending show is cancelled first. A showing PopupWindow is dismissed;
                // otherwise the anchor's dismissPopup runs instead.
                PopupAnchor splash = (PopupAnchor)this.owner;
                splash.cancelPendingShow();
                PopupWindow linearLayout = (PopupWindow)this.source;
                if (linearLayout.isShowing()) {
                    linearLayout.dismiss();
                    return;
                }
                splash.dismissPopup();
                return;
            default:
                // Every mode other than 0 to 3 lands here: owner is a BottomSheetDialog, dismissed
                // through DialogUtils with source as its Activity.
                BottomSheetDialog serializable = (BottomSheetDialog)this.owner;
                DialogUtils.dismissDialog((Activity)this.source, serializable);
                return;
        }
    }
}
