/*
 * Binds the start panel. bind looks up bottom_panel under the given root and wraps it together
 * with the root cast to LinearLayout. If the view is missing, bind throws a NullPointerException
 * that names its resource.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldara.viitor.R;

/**
 * The start panel of the floating-subtitle screen, shown before a session: bottomPanel starts one.
 */
public final class FloatingSessionPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView bottomPanel;

  public FloatingSessionPanelBinding(@NonNull LinearLayout root, @NonNull TextView bottomPanel) {
    this.root = root;
    this.bottomPanel = bottomPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Every id must exist under rootView, which must be a LinearLayout. */
  @NonNull
  public static FloatingSessionPanelBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block only when the lookup fails; a found view returns from inside it.
    missingId: {
      id = R.id.bottom_panel;
      TextView bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new FloatingSessionPanelBinding((LinearLayout) rootView, bottomPanel);
    }
    // bottom_panel is the only view looked up, so id is R.id.bottom_panel here and the message
    // names that resource.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
