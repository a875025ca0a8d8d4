/*
 * Gates app entry on privacy consent: when AppConfig reports agreement already given, initView
 * opens HomeActivity at once; otherwise it builds a dialog from a common layout with two rounded
 * buttons and linked agreement text, then shows it as non-cancelable. createViewBinding supplies
 * the activity's own privacy layout.
 */
package com.seldara.viitor.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.R;

import adapter.CloseClickListener;
import binding.CommonLayoutBinding;
import click.ActivityClickListener;
import databinding.PrivacyBinding;
import utils.AppConfig;
import androidx.viewbinding.ViewBinding;

public class PrivacyActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public AlertDialog dialog;


    @Override
    public final ViewBinding createViewBinding() {
        View v = LayoutInflater.from(this).inflate(R.layout.privacy, null, false);
        if (v == null) {
            throw new NullPointerException("rootView");
        }

        return new PrivacyBinding((ConstraintLayout) v, 1);
    }

    @Override
    public final void initView() {

            if (appConfig.isPrivacyAgreed) {
                openActivity(HomeActivity.class);
            } else {
                AppConfig.setDimAmount(0.3f);

                CommonLayoutBinding bind = CommonLayoutBinding.inflate(LayoutInflater.from(this));
                int color = Color.parseColor("#9F68FF");
                // The same colour is passed for both colour arguments, so each button gets a
                // single-colour rounded background.
                GradientDrawable gradlinear = AppConfig.createRoundDrawable(30, color, color, 0);
                ((TextView) bind.primaryView).setBackground(gradlinear);
                int colorb = Color.parseColor("#C8BBFF");
                GradientDrawable gradlinearb = AppConfig.createRoundDrawable(30, colorb, colorb, 0);
                TextView textView = (TextView) bind.secondaryView;
                textView.setBackground(gradlinearb);
                // The secondary view closes through CloseClickListener, while the primary view
                // gets an ActivityClickListener bound to this activity.
                textView.setOnClickListener(new CloseClickListener(3));
                ((TextView) bind.primaryView).setOnClickListener(new ActivityClickListener(18, this));

                // Spans are added first; the LinkMovementMethod set next is what makes clickable
                // spans in a TextView react to taps.
                ToolbarHelper.applyLinkSpans(this, R.string.agree, 63, 71, 249, 273, 73, 78, 278, 296, (TextView) bind.contentView, false);
                ((TextView) bind.contentView).setMovementMethod(LinkMovementMethod.getInstance());


                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                ConstraintLayout cl = (ConstraintLayout) bind.root;

                builder.setView(cl);
                dialog = builder.create();
                WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
                // Not cancelable, so back presses and outside taps cannot dismiss it.
                dialog.setCancelable(false);
                // A transparent window background lets the layout's own rounded shapes show
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
    }
}
