/*
 * Holds direct references to the views of one screen translation layout, so callers reach them
 * without repeated lookups. The constructor only stores the views it is given, and getRoot hands
 * back the ConstraintLayout that holds them all. Because the fields are final, a freshly inflated
 * layout needs a fresh binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the screen translation page: the start/stop button, the language row with its swap
 * icon, the guide-video, mode and text-style rows, and the mode label.
 */
public final class ScreenTranslateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView swapIcon;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView sourceLanguageText;

  @NonNull
  public final TextView targetLanguageText;

  @NonNull
  public final TextView modeText;

  /** The language labels under the names the swap handler uses. */
  @NonNull
  public final TextView sourceLangText;

  @NonNull
  public final TextView targetLangText;

  public ScreenTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton,
      @NonNull ImageView swapIcon, @NonNull AppCompatImageView backIcon,
      @NonNull LinearLayout optionLayout, @NonNull LinearLayout panelLayout,
      @NonNull LinearLayout menuLayout, @NonNull TextView sourceLanguageText,
      @NonNull TextView targetLanguageText, @NonNull TextView modeText) {
    // The @NonNull marks are not enforced at runtime, so whatever references arrive are stored as
    // they are.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.swapIcon = swapIcon;
    this.backIcon = backIcon;
    this.optionLayout = optionLayout;
    this.panelLayout = panelLayout;
    this.menuLayout = menuLayout;
    this.sourceLanguageText = sourceLanguageText;
    this.targetLanguageText = targetLanguageText;
    this.modeText = modeText;
    // sourceLangText and targetLangText get the same objects as sourceLanguageText and
    // targetLanguageText. Text set through either name lands on one view, so there is no second
    // pair of labels to keep in step.
    this.sourceLangText = sourceLanguageText;
    this.targetLangText = targetLanguageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
