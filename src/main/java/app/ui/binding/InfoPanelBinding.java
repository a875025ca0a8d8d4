/*
 * Holds references to an info panel: a ConstraintLayout root containing a caption, a preview
 * image, a LinearLayout panel, two row layouts and three text views. Every view is passed to the
 * constructor by the caller and stored in a final field of the same name. getRoot returns the
 * ConstraintLayout so the whole panel can be attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Arguments are stored in the order given; textView, textView4 and textView5 share one type, so
   * passing them in another order still compiles but binds the wrong views.
   */
  public InfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ImageView imagePreview, @NonNull LinearLayout panel,
      @NonNull LinearLayout rowFirst, @NonNull LinearLayout rowSecond,
      @NonNull TextView textView, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.imagePreview = imagePreview;
    this.panel = panel;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
