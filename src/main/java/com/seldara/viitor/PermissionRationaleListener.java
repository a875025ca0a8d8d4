/*
 * Builds and shows the rationale dialog for a permission request that was denied. showRationale
 * fills a PermissionDialog with the denied permissions, gives its two buttons and its content
 * panel rounded backgrounds, titles it with a fixed reminder string, and uses a table from
 * permission to group to show the label of the first denied permission's group. The finished
 * dialog goes to the request's PermissionRequestHandler, which shows it for the request's scope.
 * The dialog is built on, and colored from, the activity's dialogActivity context, which
 * VideoActivity assigns in setupViews.
 */
package com.seldara.viitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.utils.RTVTUtils;

import java.util.List;

import helper.PermissionDialog;
import listener.PermissionCallback;
import request.PermissionRequest;
import request.PermissionRequestHandler;

/**
 * Holds one VideoActivity, whose dialog context and strings are used for every rationale it shows.
 */
public final class PermissionRationaleListener implements PermissionCallback {
    public PermissionRationaleListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the request and the permissions still denied; the list needs at least one entry,
     * since its first entry picks the message.
     */
    public final void showRationale(PermissionRequest request, List<String> deniedPermissions) {
        VideoActivity activity = this.activity;
        Context dialogActivity = activity.dialogActivity;

        // The title comes from the activity's resources, while the colors and the package manager
        // come from dialogActivity.
        String key = activity.getString(R.string.camera_permission_remind);
        PermissionDialog tipsDialog = new PermissionDialog(dialogActivity, R.style.CustomDialog);
        // Table from each runtime permission name to its platform permission group; only the first
        // denied permission is looked up in it.
        PermissionDialog.PermissionGroupMap permissionMap = new PermissionDialog.PermissionGroupMap();
        permissionMap.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionMap.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        permissionMap.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionMap.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
        permissionMap.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        permissionMap.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionMap.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionMap.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        permissionMap.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        permissionMap.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        permissionMap.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
        permissionMap.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        permissionMap.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionMap.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        permissionMap.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionMap.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        permissionMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionMap.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionMap.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
        permissionMap.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        permissionMap.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        permissionMap.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        permissionMap.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
        // The dialog is given the full denied list, though only the first entry picks the message
        // text.
        tipsDialog.permissions = deniedPermissions;
        // One 10 dp radius, converted to pixels, rounds both buttons and the permission panel
        // alike.
        int radius = RTVTUtils.dpToPx(10.0F);
        // The layout must be set before the findViewById calls below, since the dialog finds its
        // views only in its content.
        tipsDialog.setContentView(R.layout.custom_dialog_layout);
        View permissionLayout = (LinearLayout) tipsDialog.findViewById(R.id.layout_permission);
        Button button = (Button) tipsDialog.findViewById(R.id.positiveBtn);
        // Each button view is stored on the dialog as its positive or negative button; the same
        // local is reused for the negative one.
        tipsDialog.positiveButton = button;
        button.setBackground(RTVTUtils.createRoundedBackground(dialogActivity.getColor(R.color.purple_btn), (float) radius));
        button = (Button) tipsDialog.findViewById(R.id.negativeBtn);
        tipsDialog.negativeButton = button;
        button.setBackground(RTVTUtils.createRoundedBackground(dialogActivity.getColor(R.color.purple_light), (float) radius));
        permissionLayout.setBackground(RTVTUtils.createRoundedBackground(dialogActivity.getColor(R.color.white), (float) radius));
        TextView titleText = (TextView) tipsDialog.findViewById(R.id.titleText);
        titleText.setText(key);
        TextView messageText = (TextView) tipsDialog.findViewById(R.id.messageText);

        // The message is the label the system gives the group of the first denied permission, e.g.
        // CAMERA maps to the CAMERA group and that group's label is shown.
        try {
            messageText.setText(dialogActivity.getPackageManager()
                    .getPermissionGroupInfo(permissionMap.get(deniedPermissions.get(0)), 0)
                    .loadLabel(dialogActivity.getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager doesn't know the group, the message keeps the layout's text
            // and the dialog is still handed on below.
            e.printStackTrace();
        }
        ((PermissionRequestHandler) request.handler).showReasonDialog(request.scope, true, tipsDialog);
    }


    /**
     * Source of the dialog context and of the title string.
     */
    public final VideoActivity activity;
}
