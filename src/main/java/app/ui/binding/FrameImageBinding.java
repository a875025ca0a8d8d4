/*
 * Keeps a LinearLayout root and a result text view, both set in the constructor. getRoot returns
 * the LinearLayout for attaching, and resText gives direct access to the text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView resText;

  public FrameImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCenter,
      @NonNull ImageView resImage, @NonNull FrameLayout resLayout, @NonNull TextView resText) {
    this.rootView = rootView;
    this.resText = resText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
