package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ButtonCheckBinding;
import app.core.AppState;
import core.SpanHelper;

import com.seldara.viitor.R;

/**
 * Account deletion confirmation screen. The apply button closes the screen only after the user has
 * ticked the agreement.
 */
public class AccountCancelActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public AccountCancelActivity activityInstance;
    public boolean agreed = false;

    @Override
    public final void onInitView() {
        activityInstance = this;
       ((ButtonCheckBinding) binding).imgBack.setOnClickListener(v->{
           finish();
       });

        SpanHelper spanHelper = appState.spanHelper;
        // Offsets 6 to 29 must lie inside the delete_remind text, or setting the link fails.
        style.applyLink(() -> spanHelper.openAgreement(this), R.string.delete_remind, 6, 29, ((ButtonCheckBinding) binding).tvDeleteRemind);

        // toggles the agreement checkbox
        ((ButtonCheckBinding) binding).layoutCheckboxAccountCancel.setOnClickListener(v -> {
            // agreed is the value the apply button checks. The checkbox is set from it here, so a
            // second tap on the row clears it again.
            agreed = !agreed;
            ((ButtonCheckBinding) binding).checkboxAccountCancel.setChecked(agreed);
        });

        int color = getColor(R.color.dodgerblue);
        int color1 = getColor(R.color.dodgerblue);
        // Both colors are the same dodgerblue.
        GradientDrawable drawable = AppState.createGradient(30.0F, color, color1, 1);

        ((ButtonCheckBinding) binding).btApplyCacelAccount.setBackground(drawable);
      ((ButtonCheckBinding) binding).btApplyCacelAccount.setOnClickListener(v -> {
          // Without agreement the screen stays open and shows a short toast.
          if (agreed) {
              finish();
          } else {
              Toast.makeText(activityInstance, R.string.cancel_account_error, Toast.LENGTH_SHORT).show();
          }
      });
    }

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_account_cancel, null, false);
        int id = R.id.bt_apply_cacel_account;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.bt_apply_cacel_account);
        if (button != null) {
            id = R.id.checkbox_account_cancel;
            CheckBox box = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_account_cancel);
            if (box != null) {
                id = R.id.img_back;
                ImageView backView = (ImageView) ViewBindings.findChildViewById(view, R.id.img_back);
                if (backView != null) {
                    id = R.id.layout_checkbox_account_cancel;
                    ConstraintLayout checkboxLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_checkbox_account_cancel);
                    if (checkboxLayout != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // text1 and text2 are only checked for presence. The binding does not keep
                        // them.
                        id = R.id.text1;
                        if (ViewBindings.findChildViewById(view, R.id.text1) != null) {
                            id = R.id.text2;
                            if (ViewBindings.findChildViewById(view, R.id.text2) != null) {
                                id = R.id.tv_delete_remind;
                                TextView remindView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_delete_remind);
                                if (remindView != null) {
                                    return new ButtonCheckBinding(root, button, box, backView, checkboxLayout, remindView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the view whose lookup failed, so the exception names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
