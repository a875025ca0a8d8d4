/*
 * Holds the control bar's seven views plus its LinearLayout root. bind looks each view up by id
 * under a given root in a fixed order and builds the binding only when all seven are found. The
 * first missing view stops the search, and its resource name goes into a NullPointerException. The
 * constructor only stores what it is given.
 */
package databinding;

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
 * The control bar of the voice translation screen (the controls_view include): the record toggle
 * with its icon, label and timer, the stop button, the settings and text-size buttons.
 */
public final class ControlsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView recordLabel;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView restartButton;

  @NonNull
  public final FrameLayout recordButton;

  public ControlsBinding(@NonNull LinearLayout root, @NonNull ImageView recordIcon,
      @NonNull TextView recordLabel, @NonNull Chronometer timer, @NonNull TextView sendButton,
      @NonNull ImageView switchButton, @NonNull ImageView restartButton,
      @NonNull FrameLayout recordButton) {
    this.root = root;
    this.recordIcon = recordIcon;
    this.recordLabel = recordLabel;
    this.timer = timer;
    this.sendButton = sendButton;
    this.switchButton = switchButton;
    this.restartButton = restartButton;
    this.recordButton = recordButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Every id must exist under rootView, which must be a LinearLayout. */
  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // A break leaves the labelled block on the first null lookup, and a full set returns from
    // inside it. Code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.record_icon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.record_label;
      TextView recordLabel = ViewBindings.findChildViewById(rootView, id);
      if (recordLabel == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.restart_button;
      ImageView restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      // This is the last lookup; a view added to the layout needs its own lookup and break above
      // the return.
      id = R.id.record_button;
      FrameLayout recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // The cast runs only after all seven views were found, and it throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ControlsBinding((LinearLayout) rootView, recordIcon, recordLabel, timer,
          sendButton, switchButton, restartButton, recordButton);
    }
    // Example: if record_icon is found but record_label is not, id is still R.id.record_label
    // here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
