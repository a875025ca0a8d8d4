/*
 * Builds the permission rationale dialog when the permission framework asks why access is needed,
 * then hands it back to the framework. showPermissionRationale inflates a PermissionDialog on the
 * activity's host context. It sets the camera reminder string as the title and rounds the buttons
 * and panel. It shows the localized label of the permission group that the first requested
 * permission belongs to, then passes the finished dialog to the request's host through
 * showRationale.
 */
package com.seldara.viitor.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppState;
import app.permission.PermissionHost;
import app.permission.PermissionRequest;
import app.permission.callback.PermissionRationaleListener;
import app.ui.common.PermissionDialog;
import app.ui.common.PermissionGroupMap;

import com.seldara.viitor.R;

import java.util.List;

public final class PermissionRationale implements PermissionRationaleListener {

    /**
     * Supplies the string resources; its host field supplies the context for the dialog, colors
     * and package manager. Set only by the constructor.
     */
    public final VideoActivity activity;

    @Override
    public final void showPermissionRationale(
            final PermissionRequest request,
            final List<String> permissions) {
        // 弹窗
        String info = activity.getString(R.string.camera_permission_remind);
        Context context = activity.host;
        PermissionDialog dialog = new PermissionDialog(context, R.style.CustomDialog);

        {
            // Maps each permission name to its platform permission group. It is rebuilt on every
            // call, and only permissions listed here can be turned into a group label.
            PermissionGroupMap map = new PermissionGroupMap();
            {
                map.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
                map.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
                map.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
                map.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
                map.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
                map.put("android.permission.CAMERA", "android.permission-group.CAMERA");
                map.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
                map.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
                map.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
                map.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
                map.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
                map.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
                map.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
                map.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
                map.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
                map.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
                map.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
                map.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
                map.put("android.permission.USE_SIP", "android.permission-group.PHONE");
                map.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
                map.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
                map.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
                map.put("android.permission.SEND_SMS", "android.permission-group.SMS");
                map.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
                map.put("android.permission.READ_SMS", "android.permission-group.SMS");
                map.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
                map.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
                map.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
                map.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
                map.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
            }

            // The dialog keeps the whole list, although only its first entry is labelled below.
            dialog.permissions = permissions;
            // Ten density-independent pixels converted to pixels for this context; used as the
            // corner radius of both buttons and the panel so they match.
            int m10 = AppState.dp2px(context, 10.0f);
            // The layout must be set before any findViewById call, or the view lookups below would
            // find nothing.
            dialog.setContentView(R.layout.custom_dialog_layout);
            LinearLayout layout = dialog.findViewById(R.id.layout_permission);
            dialog.positiveButton = dialog.findViewById(R.id.positiveBtn);
            dialog.positiveButton.setBackground(AppState.createRoundedBackground(context.getColor(R.color.purple_btn), m10));
            dialog.negativeButton = dialog.findViewById(R.id.negativeBtn);
            dialog.negativeButton.setBackground(AppState.createRoundedBackground(context.getColor(R.color.purple_light), m10));
            layout.setBackground(AppState.createRoundedBackground(context.getColor(R.color.white), m10));

            // The title is always the camera reminder, whichever permissions were requested.
            TextView textView = dialog.findViewById(R.id.titleText);
            textView.setText(info);
            TextView messageText = dialog.findViewById(R.id.messageText);
            try {
                // Only permissions.get(0) is looked up, so an empty list throws here. For example,
                // android.permission.CAMERA maps to android.permission-group.CAMERA, and the
                // package manager returns that group's label in the device language.
                String pn = context.getPackageManager().getPermissionGroupInfo(
                        map.get(permissions.get(0)), 0).loadLabel(context.getPackageManager()).toString();
                messageText.setText(pn);
            } catch (PackageManager.NameNotFoundException e) {
                // On an unknown group the message keeps whatever the layout gives it, and the
                // dialog is still passed on.
                e.printStackTrace();
            }
        }
        // 设置权限弹框的回调
        ((PermissionHost) request.host).showRationale(request.target, true, dialog);
    }

    public PermissionRationale(VideoActivity activity) {
        this.activity = activity;
    }
}
