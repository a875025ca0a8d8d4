/*
 * Maps the bottom control bar's views to typed fields in one of two ways: bind walks an inflated
 * bar, looks up seven children by id and throws an exception naming the first absent one, or a
 * caller passes the views to the constructor directly. Every field is final, so a binding keeps
 * the views it was created with, and submitButton and aiSummaryButton refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * The bottom controls of the live transcription screen (controls_view in
 * res/layout/activity_live_voice_transcription.xml): record button with its icon, hint and timer,
 * submit, the auto-summary settings toggle and the font size button.
 */
public final class ControlPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  /** The recording time. */
  @NonNull
  public final Chronometer timer;

  /** Opens the AI summary; the summary guide calls it aiSummaryButton. */
  @NonNull
  public final TextView submitButton;

  /**
   * Not a separate view: the constructor assigns it the submitButton argument, so text, visibility
   * or a click listener set through either field lands on the same TextView.
   */
  public final TextView aiSummaryButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final FrameLayout recordButton;

  @NonNull
  public final ImageView historyButton;

  public ControlPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull Chronometer timer, @NonNull TextView submitButton, @NonNull TextView hintText,
      @NonNull ImageView toggleButton, @NonNull FrameLayout recordButton,
      @NonNull ImageView historyButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.timer = timer;
    this.submitButton = submitButton;
    this.aiSummaryButton = submitButton;
    this.hintText = hintText;
    this.toggleButton = toggleButton;
    this.recordButton = recordButton;
    this.historyButton = historyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon, timer, submit, hint, toggle, record, history; if the timer is absent,
   * iconView is found, id is set to R.id.timer, the break skips the return, and the remaining five
   * are never searched.
   */
  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message names the first missing view.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      FrameLayout recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.history_button;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs the root to be a LinearLayout
      // and otherwise throws ClassCastException instead of the missing-view message.
      return new ControlPanelBinding((LinearLayout) rootView, iconView, timer, submitButton,
          hintText, toggleButton, recordButton, historyButton);
    }
    // getResourceName gives a full name of the form package:id/entry, so the message ends in
    // something like :id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
