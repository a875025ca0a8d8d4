/*
 * Inflates the constraint_frame_list layout and exposes its background image, frame, two row
 * layouts and title text. inflate creates the tree with no parent, looks up each required id in
 * turn, and either builds the binding or throws naming the first id it could not find. The
 * constructor fills a second set of names from the same arguments, so both names for a view reach
 * one object.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;


public final class ConstraintFrameListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final TextView titleText;

  public ConstraintFrameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImg, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout rowFirst,
      @NonNull LinearLayout rowSecond, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImg = backgroundImg;
    this.frameLayout = frameLayout;
    this.layoutRoot = layoutRoot;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.titleText = titleText;
    // The aliases come from the parameters, not from new lookups: root and panel are rootView,
    // frame is frameLayout, layoutOne and layoutTwo are rowFirst and rowSecond, textView is
    // titleText and imageView is backgroundImg.
    this.root = rootView;
    this.panel = rootView;
    this.frame = frameLayout;
    this.layoutOne = rowFirst;
    this.layoutTwo = rowSecond;
    this.textView = titleText;
    this.imageView = backgroundImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintFrameListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the call returns the layout's own top view
    // unattached, so the caller adds it to a window or container itself.
    View root = inflater.inflate(R.layout.constraint_frame_list, null, false);
    int id;
    // id always holds the id being looked up, so a break out of this labeled block carries the
    // failing id to the message below; a full run returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.background_img;
      ImageView backgroundImg = ViewBindings.findChildViewById(root, id);
      if (backgroundImg == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(root, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The inflated root itself serves as layoutRoot; if the layout's top element is not a
      // ConstraintLayout this cast throws ClassCastException rather than the missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) root;

      id = R.id.row_first;
      LinearLayout rowFirst = ViewBindings.findChildViewById(root, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second;
      LinearLayout rowSecond = ViewBindings.findChildViewById(root, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // layoutRoot fills both the rootView and layoutRoot parameters, so getRoot, rootView,
      // layoutRoot, root and panel all return the same object.
      return new ConstraintFrameListBinding(layoutRoot, backgroundImg,
          fragmentContainer, layoutRoot, rowFirst, rowSecond, titleText);
    }
    // getResourceName turns the saved id into its full name, in the form package:type/entry, so
    // the NullPointerException states which view the layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final ConstraintLayout root;

  // BannerOverlay's names for the same views: the banner fades as a whole (panel), a tap on the
  // content area closes it, and the two rows are its two choices.
  @NonNull
  public final View panel;

  @NonNull
  public final View frame;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;
}
