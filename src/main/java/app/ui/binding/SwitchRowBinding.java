/*
 * Binds one of two layouts under one type: a switch row with a LinearLayout root, or a pager
 * screen with a ConstraintLayout root. The constructor that runs sets variant and fills the shared
 * fields with whichever views that layout has, which is why they are typed View. inflate builds
 * only the switch row, after checking three ids, and getRoot casts the root back according to
 * variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.seldara.viitor.R;


public final class SwitchRowBinding implements ViewBinding {
  // Tells which of the two layouts this binding was built from
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View labelBox;

  @NonNull
  public final View panelBox;

  /**
   * toggle is the Switch in variant 0 and the inner ConstraintLayout in variant 1, so a caller
   * must cast it according to variant.
   */
  @NonNull
  public final View toggle;

  /** The same views as labelBox and panelBox. */
  public View firstPanel;

  public View secondPanel;

  public SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout labelBox,
      @NonNull LinearLayout panelBox, @NonNull Switch toggle) {
    variant = 0;
    this.rootView = rootView;
    this.labelBox = labelBox;
    this.panelBox = panelBox;
    // The auto-summary sheet: the switch row for VIP users, the offer for the others.
    this.firstPanel = labelBox;
    this.secondPanel = panelBox;
    this.toggle = toggle;
  }

  public SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull ViewPager viewPager) {
    variant = 1;
    this.rootView = rootView;
    this.labelBox = imageView;
    this.panelBox = appCompatImageView;
    // The guide pager's page indicators: the image and the image button shown for pages 2 and 1.
    this.firstPanel = imageView;
    this.secondPanel = appCompatImageView;
    this.toggle = constraintLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each cast matches the root type that the constructor setting variant received, so it holds
    // for bindings built here; both branches return the same object.
    switch (variant) {
      case 0: return (LinearLayout) rootView;
      default: return (ConstraintLayout) rootView;
    }
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.switch_row, null, false);
    int id;
    // Lookups run label_box, panel_box, toggle; id holds the current one so the throw names the
    // first that is missing.
    missingId: {
      id = R.id.label_box;
      LinearLayout labelBox = ViewBindings.findChildViewById(root, id);
      if (labelBox == null) {
        break missingId;
      }

      id = R.id.panel_box;
      LinearLayout panelBox = ViewBindings.findChildViewById(root, id);
      if (panelBox == null) {
        break missingId;
      }

      id = R.id.toggle;
      Switch toggle = ViewBindings.findChildViewById(root, id);
      if (toggle == null) {
        break missingId;
      }

      // Uses the four-view constructor, so inflated bindings always have variant 0 and a
      // LinearLayout root.
      return new SwitchRowBinding((LinearLayout) root, labelBox, panelBox, toggle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
