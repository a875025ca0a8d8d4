/*
 * Shows an about screen whose version text reads the app name, a newline, the version label, a
 * colon and the installed package's version name. createViewBinding inflates the layout and wraps
 * its three required child views in a binding, throwing if any of them is absent. onCreate sets
 * that same layout as the content view and fills the version text from the package manager.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.AboutUsBinding;
import androidx.viewbinding.ViewBinding;
import com.seldara.viitor.utils.RTVTUtils;

public class AboutUsActivity extends BaseActivity {

    @Override
    public final ViewBinding createViewBinding() {
        // Inflated with no parent and without attaching, so the inflated root itself becomes the
        // binding's root view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_about_us, null, false);
        // Holds the ID of the latest lookup, so the exception below can name whichever view was
        // missing first.
        int id;
        id = R.id.backContactus;
        AppCompatImageView backContactus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backContactus != null) {
            id = R.id.iv_avatar;
            AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.versiontext;
                TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (versionText != null) {
                    return new AboutUsBinding((ConstraintLayout) rootView, backContactus, avatar, versionText, 2);
                }
            }
        }
        // Reached only when a lookup returned null; for example, if both image views exist but the
        // version text does not, the message carries the version text ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvVersion = findViewById(R.id.versiontext);
        ((ImageView) findViewById(R.id.backContactus)).setOnClickListener(new ActivityClickListener(0, this));
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.app_name));
        sb.append("\n");
        sb.append(getResources().getString(R.string.version));
        sb.append(":");
        // Package info is read through the application context held by the RTVTUtils instance, not
        // through this activity.
        Context context = RTVTUtils.INSTANCE.appContext;
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for the basic package info only, which already includes versionName.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        sb.append(packageInfo.versionName);
        tvVersion.setText(sb.toString());
    }
}
