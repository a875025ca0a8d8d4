/*
 * Keeps the language picker dialog's root and six child views in final fields for the dialog code;
 * the constructor does no lookup, so the caller finds the views first, and getRoot returns the
 * FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.SafeRecyclerView;

/**
 * The language picker dialog (LanguageDialogUtils): the two language labels with their arrows, the
 * swap icon (dimmed while the source is "auto") and the language list.
 */
public final class DialogHolder implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final ImageView skipButton;

  @NonNull
  public final ImageView targetIcon;

  @NonNull
  public final SafeRecyclerView recyclerView;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  /**
   * Arguments are positional and several share a type, such as the four ImageViews or sourceText
   * and targetText, so swapping two of the same type compiles and wires the wrong view.
   */
  public DialogHolder(@NonNull FrameLayout root, @NonNull ImageView closeIcon,
      @NonNull ImageView sourceIcon, @NonNull ImageView skipButton, @NonNull ImageView targetIcon,
      @NonNull ConstraintLayout sourceLayout, @NonNull ConstraintLayout targetLayout,
      @NonNull SafeRecyclerView recyclerView, @NonNull TextView sourceText,
      @NonNull TextView targetText, @NonNull View confirmView) {
    this.root = root;
    this.sourceIcon = sourceIcon;
    this.skipButton = skipButton;
    this.targetIcon = targetIcon;
    this.recyclerView = recyclerView;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
