/*
 * Holds direct references to the views of a layout whose ConstraintLayout root contains a button,
 * a checkbox, an image, an inner ConstraintLayout panel and a text view, so callers reach them
 * without lookups. Whoever builds it passes every view to the constructor, and getRoot hands back
 * the outer layout so the whole tree can be attached as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final TextView tv;

  public ButtonCheckBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkbox, @NonNull ImageView image, @NonNull ConstraintLayout panel,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.button = button;
    this.checkbox = checkbox;
    this.image = image;
    this.panel = panel;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
