/*
 * Handles two home screen actions: 0 forwards the click to the help button, and any other value
 * builds and shows a message bottom sheet for a logged-in user. The sheet layout is inflated by
 * hand and each required child is looked up before use. The close icon gets a ClickDispatcher
 * bound to the dialog, and the add-text button gets ActionClickListener4 with the binding and
 * dialog. Logged-out users get no response.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch3.ClickDispatcher;
import app.ui.binding.ExpandableItemBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.R;


public final class ShowBottomSheetClickListener implements View.OnClickListener {

    public final HomeNewActivity activity;

    /**
     * 0 forwards to the help button; every other value opens the message sheet.
     */
    public final int action;

    public ShowBottomSheetClickListener(HomeNewActivity homeNewActivity, int i) {
        this.action = i;
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                boolean z = HomeNewActivity.languageSwitched;
                this.activity.binding.helpButton.performClick();
                return;

            default:
                boolean z3 = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = this.activity;
                if (homeNewActivity.rtvtUtils.isLoggedIn()) {
                    // Inflated without a parent; setContentView attaches it to the dialog below.
                    View inflate = LayoutInflater.from(homeNewActivity.currentActivity).inflate(R.layout.bottom_message_layout, null, false);
                    // i always holds the ID being checked, so a failed lookup reports the right
                    // view: if edit is missing, i is R.id.edit when the throw is reached.
                    int i = R.id.add_text_btn;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.add_text_btn);
                    if (textView != null) {
                        i = R.id.edit;
                        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.edit);
                        if (editText != null) {
                            i = R.id.iv_close;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                            if (imageView != null) {
                                i = R.id.iv_picture;
                                // iv_picture and send_btn must exist but are not kept; the binding
                                // holds only the root, the add-text button, the edit field and the
                                // close icon.
                                if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_picture)) != null) {
                                    i = R.id.send_btn;
                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.send_btn)) != null) {
                                        // The layout's root must be a LinearLayout for this cast
                                        // to succeed.
                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                        ExpandableItemBinding expandableItemBinding = new ExpandableItemBinding(linearLayout, textView, editText, imageView);
                                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(homeNewActivity.currentActivity);
                                        bottomSheetDialog.setContentView(linearLayout);
                                        // All listeners are attached before show(), so they are in
                                        // place as soon as the sheet appears.
                                        bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(bottomSheetDialog));
                                        imageView.setOnClickListener(new ClickDispatcher(5, bottomSheetDialog));
                                        textView.setOnClickListener(new ActionClickListener4(homeNewActivity, expandableItemBinding, bottomSheetDialog, 0));
                                        bottomSheetDialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the nested lookups fails, since the success path
                    // returns inside.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
                return;
        }
    }
}
