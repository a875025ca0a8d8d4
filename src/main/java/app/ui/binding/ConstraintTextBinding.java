/*
 * Binds an inflated view whose root is a ConstraintLayout and keeps its content box and title
 * text. bind confirms that four ids exist below the root, in a fixed order, before it builds the
 * binding. It throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;


public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final TextView textTitle;

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentBox, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a break out of the block leaves exactly that id for the
    // message below; the order content_box, image_view, layout_root, title_text decides which id
    // is reported first.
    int id;
    missingId: {
      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if it is not a ConstraintLayout, the cast throws
      // ClassCastException instead of the missing-view error.
      return new ConstraintTextBinding((ConstraintLayout) rootView, contentBox, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
