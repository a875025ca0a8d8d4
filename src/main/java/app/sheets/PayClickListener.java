/*
 * Handles either an option-sheet click or a payment-app launch; the constructor used decides
 * which. The first constructor sets type 1, with payload holding a SubscriptionStatusDetail and
 * sheet a BottomSheetDialog. The second sets type 0, with payload holding a Dialog and sheet an
 * OptionSelectListener. onClick casts the two fields back to these types by type.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class PayClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;
    public final Object payload;
    public final Object sheet;

    public PayClickListener(Activity activity, BaseStruct.SubscriptionStatusDetail payload, BottomSheetDialog sheet) {
        this.type = 1;
        this.activity = activity;
        this.payload = payload;
        this.sheet = sheet;
    }

    public PayClickListener(Dialog dialog, Activity activity, ActionSheetDialogs.OptionSelectListener listener) {
        this.type = 0;
        this.payload = dialog;
        this.activity = activity;
        this.sheet = listener;
    }


    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 dismisses the dialog and then calls onThirdOption on the listener.
            case 0 -> {
                Dialog dialog = (Dialog) this.payload;
                DialogUtils.dismissDialog(activity, dialog);
                ((ActionSheetDialogs.OptionSelectListener) this.sheet).onThirdOption();
            }
            default -> {

                int payType = ((BaseStruct.SubscriptionStatusDetail) this.payload).payType;
                // The app launch is skipped when the activity is null, finishing or destroyed, but
                // the sheet below is still dismissed.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // payType 1 selects one fixed payment app; every other value selects a
                        // second fixed app.
                        if (payType == 1) {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                            boolean isAppInstalled = false;

                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                isAppInstalled = true;
                            }

                            // When the first app has no launch intent, a deep-link view intent is
                            // tried instead. If nothing handles it, startActivity throws
                            // ActivityNotFoundException and the catch below runs.
                            if (!isAppInstalled) {
                                Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000003");
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent1);
                            }

                        } else {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            boolean isAppInstalled = false;
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                isAppInstalled = true;
                            }

                            // The second app has no fallback; a missing install only shows the
                            // hint toast.
                            if (!isAppInstalled) {
                                String str = activity.getString(R.string.wechat_not_install_hint);
                                RTVTUtils.INSTANCE.showToast(activity, str, true);
                            }

                        }
                    } catch (ActivityNotFoundException | SecurityException e) {
                        e.getMessage();
                        String str = activity.getString(R.string.wechat_not_install_hint);
                        RTVTUtils.INSTANCE.showToast(activity, str, true);
                    }
                }

                // Runs for every type 1 click, whether or not the launch succeeded.
                DialogUtils.dismissDialog(activity, (BottomSheetDialog) this.sheet);
            }
        }
    }
}
