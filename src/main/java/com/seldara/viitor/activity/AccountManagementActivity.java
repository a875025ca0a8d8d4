/*
 * Shows the account management screen with a back button, an exit entry and an account
 * cancellation entry. Exit asks for confirmation in a dialog and then closes this screen.
 * Cancellation opens AccountCancelActivity through a result launcher registered in initViews,
 * whose callback handles the returned result. The registration is released in onDestroy.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ImageLinearBinding;

import com.seldara.viitor.R;

public class AccountManagementActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public static final int DEFAULT_VALUE4 = 0;
    /**
     * Created in initViews and used by the cancellation click listener; it stays null until
     * initViews runs.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_account_management, null, false);
        // id names the view whose lookup failed. tv_1 is only checked for presence, with its id
        // set after the check, and is not kept in the binding.
        int id = R.id.img_back_voice;
        AppCompatImageView backView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_back_voice);
        if (backView != null) {
            id = R.id.layout_cancel_account;
            LinearLayout cancelLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_cancel_account);
            if (cancelLayout != null) {
                id = R.id.layout_exit_account;
                LinearLayout exitLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_exit_account);
                if (exitLayout != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    if (ViewBindings.findChildViewById(view, R.id.tv_1) != null) {
                        return new ImageLinearBinding(root, backView, cancelLayout, exitLayout);
                    }
                    id = R.id.tv_1;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so initViews
     * has to run during creation; a later call throws IllegalStateException. The exit dialog's OK
     * closes this screen, and its cancel button only dismisses the dialog.
     */
    @Override
    public final void initViews() {
        //退出
        ((ImageLinearBinding) binding).layoutExitAccount.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        //在Activity的onCreate()或初始化阶段注册回调
        // A confirmed cancellation comes back as RESULT_OK with data; AccountResultCallback then
        // signs the user out.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AccountResultCallback(this, 0));

        //申请注销账号
        ((ImageLinearBinding) binding).layoutCancelAccount.setOnClickListener(view -> {
            Intent intent = new Intent(AccountManagementActivity.this, AccountCancelActivity.class);
            resultLauncher.launch(intent);

        });

        ((ImageLinearBinding) binding).imgBackVoice.setOnClickListener(v -> finish());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews registered the launcher.
        // Unregistering releases the callback held for this activity.
        if (resultLauncher != null) {
            resultLauncher.unregister();
        }
    }
}
