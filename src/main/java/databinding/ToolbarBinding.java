/*
 * Binds the hint bar's LinearLayout root and its single close_view image, so callers reach both
 * without their own lookup.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * The hint bar under the voice screen's title (the toolbar_view include); TipPopup shows it once
 * and its close_view hides it.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeView;

  public ToolbarBinding(@NonNull LinearLayout root, @NonNull ImageView closeView) {
    this.root = root;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block: a null result throws at once, naming
    // close_view through getResourceName.
    int id = R.id.close_view;
    ImageView closeView = ViewBindings.findChildViewById(rootView, id);
    if (closeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException, not with the missing-view message.
    return new ToolbarBinding((LinearLayout) rootView, closeView);
  }
}
