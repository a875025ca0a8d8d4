/*
 * Handles the outcome of HomeActivity's camera permission request. When the denial is permanent, b
 * shows a dialog whose confirm button hands the denied list to ActivityClickListener with code 3;
 * a opens VideoActivity without checking its flag.
 */
package com.seldara.viitor.activity;

import app.appcontext.Logger;
import app.dialog.DialogBuilder;
import com.seldara.viitor.R;

import java.util.ArrayList;

public final class PermissionCallback implements s5.e_2 {
    public final HomeActivity homeActivity;
    public PermissionCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;

    }

    @Override
    public void b(ArrayList deniedList, boolean allNeverAsked) {
        // Only a permanent denial gets the dialog; any other denial passes without a message.
        if (allNeverAsked) {
            Logger.error("被永久拒绝授权，请手动授予相机权限");

            DialogBuilder builder = new DialogBuilder(homeActivity.context);
            builder.create();

            builder. setMessage(homeActivity.getString(R.string.camera_permission_remind));
            builder.setPositiveButton(homeActivity.getString(R.string.confirm), new ActivityClickListener(this,3, deniedList));
            builder.setNegativeButton(homeActivity.getString(R.string.cancel), new NoOpClickListener());
            builder.show();
        }
    }

    @Override
    public void a(boolean allGranted) {
        homeActivity.util.navigate(homeActivity.instance, VideoActivity.class);
    }

}
