/*
 * Click handler shared by several screens, with clickType choosing which screen activity is cast
 * to and what payload holds. Type 0 opens a URL on the about screen, 1 dismisses a loading dialog
 * on the login screen, and 2 resets the screen-translate mode and closes its dialog. Any other
 * type copies a text translation row's source text.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.utils.DialogUtils;

public final class ClickActionListener implements View.OnClickListener {

    public final int clickType;
    public final BaseActivity activity;
    public final Object payload;

    /**
     * The arguments come in the order activity, payload, clickType, which differs from the field
     * order.
     */
    public ClickActionListener(BaseActivity activity, Object payload, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (clickType) {
            case 0: {
                ((AboutUsActivity) activity).openUrl((String) payload);
                return;
            }
            case 1: {
                NewLoginActivity host = (NewLoginActivity) activity;
                // Any exception while checking the host's state counts as a gone host, and the
                // click is ignored.
                try {
                    if (host.activity.isFinishing() || host.activity.isDestroyed()) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                Dialog loadingDialog = (Dialog) payload;
                try {
                    // Dismisses only while the dialog is showing; errors from dismiss are
                    // swallowed.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 2: {
                ScreenTranslateActivity host2 = (ScreenTranslateActivity) activity;
                // Mode 0 is set in memory and saved under "screen_translate_mode" with a
                // synchronous commit when storage is available. The label is updated before the
                // dialog is dismissed.
                host2.mode = 0;
                if (host2.rtvtUtils != null && host2.rtvtUtils.preferenceStore != null) {
                    host2.rtvtUtils.preferenceStore.prefsEditor.putInt("screen_translate_mode", 0).commit();
                }
                host2.updateModeLabel();
                DialogUtils.dismissDialog(host2, (Dialog) payload);
                return;
            }
            default:
                ((TextTranslateHistoryDetailActivity) activity).rtvtUtils.copyText(((TextTranslateHistoryDetailActivity) activity).activity, ((ViitorDBMangager.TextTranslateRow) payload).sourceText);
                return;
        }
    }
}
