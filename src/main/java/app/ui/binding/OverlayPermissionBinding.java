/*
 * Inflates the overlay-permission dialog layout and binds its cancel and confirm buttons, failing
 * at once if either is missing. inflate looks up the ids in turn and builds the binding only once
 * both are found; getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * The dialog that explains the display-over-other-apps permission before the system screen for
 * it opens.
 */
public final class OverlayPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  public OverlayPermissionBinding(@NonNull LinearLayout root, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so the caller decides where it goes. The cast below
    // requires the layout's root to be a LinearLayout.
    View view = inflater.inflate(R.layout.dialog_overlay_permission, null, false);
    // id is reassigned before each lookup, so after a miss it names the view that was not found.
    int id = R.id.overlay_permission_cancel;
    TextView cancelButton = ViewBindings.findChildViewById(view, id);
    if (cancelButton != null) {
      id = R.id.overlay_permission_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(view, id);
      if (confirmButton != null) {
        return new OverlayPermissionBinding((LinearLayout) view, cancelButton, confirmButton);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
