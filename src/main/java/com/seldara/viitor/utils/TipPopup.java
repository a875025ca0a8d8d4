/*
 * Shows a one-time tip for a key, plus a popup window with share and copy actions for a
 * translation, anchored to a view. A boolean preference under SdkCallback.feedbackTipKey(key)
 * records that the tip was seen. revealHiddenView shows hiddenView only while that flag is false
 * and hasShown is unset, and showPopup sets both. showPopup replaces any open popup, inflates
 * popup_tip, checks each required child view, wires the buttons and posts the show to the anchor.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callbacks.SdkCallback;
import app.runnables.ActionRunnable;
import app.sheets.TranslateActionClickListener;
import app.sheets.TranslateSubmitListener;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.PopupShowRunnable;
import com.seldara.viitor.frame.BaseStruct;

public final class TipPopup {

  public final BaseActivity activity;

  public final TipListener listener;

  public final int key;

  public final RTVTUtils utils = RTVTUtils.INSTANCE;
  public final PreferenceStore prefs;

  /**
   * The popup currently open, or null; showPopup closes the previous one before making a new one.
   */
  public PopupWindow popupWindow;

  /**
   * Set once the tip is revealed or the popup is built. It stops revealHiddenView from showing the
   * tip again in this instance.
   */
  public boolean hasShown;

  /**
   * Tip view set from outside; showPopup hides it if it is visible.
   */
  public View hiddenView;

  /**
   * True only during the dismissPopup call inside showPopup.
   */
  public boolean dismissing;

  public TipPopup(
      BaseActivity activity,
      TipListener listener, int key) {
    this.prefs = utils.preferenceStore;
    this.activity = activity;
    this.listener = listener;
    this.key = key;
  }

  /**
   * Does nothing without a hidden view. Otherwise it reveals the tip at most once per instance,
   * and not at all once the preference marks the tip as seen.
   */
  public void revealHiddenView() {
    if (hiddenView != null && !hasShown) {
      boolean isTipShown = prefs.prefs.getBoolean(SdkCallback.feedbackTipKey(key), false);
      if (!isTipShown) {
        hasShown = true;
        hiddenView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Dismisses the window only if it is showing, and always clears the reference.
   */
  public void dismissPopup() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    popupWindow = null;
  }

  /**
   * Returns early, without touching the seen flag or the current popup, when the activity is null
   * or finishing, or when the entity or anchor is null.
   */
  public void showPopup(
      View anchor,
      BaseStruct.TranslateEntity translateEntity,
      Runnable listener) {

    Activity activity = this.activity;
    if (activity == null || activity.isFinishing()) {
      return;
    }

    if (translateEntity == null || anchor == null) {
      return;
    }

    // Remember that the tip has been seen for this key
    prefs.putBoolean(SdkCallback.feedbackTipKey(key), true);

    hasShown = true;

    // Recorded so that, when a visible tip had to be hidden first, the show can go through an
    // ActionRunnable instead of being posted directly.
    boolean hadHidden = hiddenView != null && hiddenView.getVisibility() == View.VISIBLE;
    if (hadHidden) {
      hiddenView.setVisibility(View.GONE);
    }
    dismissing = true;
    dismissPopup();
    dismissing = false;

    // Required children are checked one after another, and missingId tracks the one being checked.
    // The first absent view ends the chain, and its resource name goes into the
    // NullPointerException thrown at the end.
    View root = LayoutInflater.from(activity).inflate(R.layout.popup_tip, null, false);
    int missingId = R.id.tip_image_view;
    if ((ImageView) ViewBindings.findChildViewById(root, R.id.tip_image_view) != null) {
      missingId = R.id.popup_icon;
      ImageView popupIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.popup_icon);
      if (popupIcon != null) {
        missingId = R.id.tip_image_view_2;
        if ((ImageView) ViewBindings.findChildViewById(root, R.id.tip_image_view_2) != null) {
          missingId = R.id.copy_button_2;
          LinearLayout copyButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.copy_button_2);
          if (copyButton != null) {
            missingId = R.id.share_button;
            LinearLayout shareButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.share_button);
            if (shareButton != null) {
              missingId = R.id.tip_linear_layout;
              if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.tip_linear_layout) != null) {
                missingId = R.id.tip_text_view;
                if ((TextView) ViewBindings.findChildViewById(root, R.id.tip_text_view) != null) {
                  missingId = R.id.tip_text_view_2;
                  if ((TextView) ViewBindings.findChildViewById(root, R.id.tip_text_view_2) != null) {
                    LinearLayout container = (LinearLayout) root;

                    // Sized to its content, and focusable through the last argument, so with
                    // outside touches enabled a tap outside or the back key can close it.
                    PopupWindow popup = new PopupWindow(
                        container,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    );
                    popup.setOutsideTouchable(true);
                    popup.setTouchable(true);
                    // A fully transparent background, so only the layout's own background is
                    // drawn.
                    popup.setBackgroundDrawable(new ColorDrawable(0));

                    // The dismiss handler also receives the caller's Runnable.
                    popup.setOnDismissListener(new DismissHandler(this, 1, listener));

                    shareButton.setClickable(true);
                    copyButton.setClickable(true);
                    // SRC_IN replaces the icon's colors with white while keeping its shape.
                    popupIcon.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_IN
                    );

                    shareButton.setOnClickListener(
                        new TranslateSubmitListener(this, translateEntity, popup, 1)
                    );
                    copyButton.setOnClickListener(
                        new TranslateActionClickListener(this, translateEntity, popup, 3)
                    );

                    // The show is posted to the anchor's message queue rather than run inline.
                    PopupShowRunnable popupShowRunnable = new PopupShowRunnable(
                        this,
                        anchor,
                        container,
                        popup
                    );
                    // When a visible tip was just hidden, the show is wrapped in an ActionRunnable
                    // of kind 8 on the anchor.
                    if (hadHidden) {
                      anchor.post(new ActionRunnable(anchor, 8, popupShowRunnable));
                    } else {
                      anchor.post(popupShowRunnable);
                    }
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public interface TipListener {

    String getSourceCode();

    void onTipShown();

    String getTargetCode();
  }
}
