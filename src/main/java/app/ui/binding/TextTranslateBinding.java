/*
 * Gathers the text translation page's root, twenty-one child views and one nested binding into a
 * single object. The page can then read input, show the result and toggle panels through fields
 * instead of lookups. The constructor takes twenty-three arguments and stores each in the field of
 * the same name. getRoot returns the root, typed as ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.TranslateGradientCurveView;

/**
 * Views of the text translation page under a ConstraintLayout root: the input panel with its
 * toolbar, the language bar, the sweep curve, the result with its actions, and the banner.
 */
public final class TextTranslateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * inputText is an EditText, so its text comes back as an Editable. Callers call
   * getText().toString() when they need a plain string.
   */
  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView translateButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout historyButton;

  @NonNull
  public final LinearLayout inputPanel;

  /**
   * targetButton and sourceButton are ConstraintLayouts, while targetLangButton and
   * sourceLangButton are LinearLayouts. They are distinct views, so a listener set on one does not
   * fire for the other.
   */
  @NonNull
  public final ConstraintLayout targetButton;

  @NonNull
  public final LinearLayout resultActions;

  @NonNull
  public final LinearLayout targetLangButton;

  @NonNull
  public final FrameLayout swapButton;

  /**
   * translationPair is another binding, not a view, so its own views are reached through it.
   */
  @NonNull
  public final ConstraintTextPairBinding translationPair;

  @NonNull
  public final ConstraintLayout sourceButton;

  @NonNull
  public final LinearLayout inputToolbar;

  @NonNull
  public final LinearLayout sourceLangButton;

  @NonNull
  public final TranslateGradientCurveView curveView;

  @NonNull
  public final TextView charCountText;

  @NonNull
  public final ImageView speakButton;

  @NonNull
  public final LinearLayout copyBtn;

  @NonNull
  public final TextView pasteButton;

  /**
   * translation is a TextView, unlike inputText, so it shows text that the user does not edit in
   * place.
   */
  @NonNull
  public final TextView translation;

  @NonNull
  public final TextView sourceLangLabel;

  @NonNull
  public final TextView targetLangLabel;

  /**
   * keyboardSpacer is a plain View, so only generic View calls such as changing its layout params
   * or visibility apply without a cast.
   */
  @NonNull
  public final View keyboardSpacer;

  /**
   * Many parameters share a type (ImageView, LinearLayout, TextView, ConstraintLayout). A swapped
   * argument still compiles and silently binds the wrong view to a name.
   */
  public TextTranslateBinding(@NonNull ConstraintLayout root, @NonNull EditText inputText,
      @NonNull ImageView translateButton, @NonNull ImageView closeButton,
      @NonNull LinearLayout historyButton, @NonNull LinearLayout inputPanel,
      @NonNull ConstraintLayout targetButton, @NonNull LinearLayout resultActions,
      @NonNull LinearLayout targetLangButton, @NonNull FrameLayout swapButton,
      @NonNull ConstraintTextPairBinding translationPair, @NonNull ConstraintLayout sourceButton,
      @NonNull LinearLayout inputToolbar, @NonNull LinearLayout sourceLangButton,
      @NonNull TranslateGradientCurveView curveView, @NonNull TextView charCountText,
      @NonNull ImageView speakButton, @NonNull LinearLayout copyBtn, @NonNull TextView pasteButton,
      @NonNull TextView translation, @NonNull TextView sourceLangLabel,
      @NonNull TextView targetLangLabel, @NonNull View keyboardSpacer) {
    this.root = root;
    this.inputText = inputText;
    this.translateButton = translateButton;
    this.closeButton = closeButton;
    this.historyButton = historyButton;
    this.inputPanel = inputPanel;
    this.targetButton = targetButton;
    this.resultActions = resultActions;
    this.targetLangButton = targetLangButton;
    this.swapButton = swapButton;
    this.translationPair = translationPair;
    this.sourceButton = sourceButton;
    this.inputToolbar = inputToolbar;
    this.sourceLangButton = sourceLangButton;
    this.curveView = curveView;
    this.charCountText = charCountText;
    this.speakButton = speakButton;
    this.copyBtn = copyBtn;
    this.pasteButton = pasteButton;
    this.translation = translation;
    this.sourceLangLabel = sourceLangLabel;
    this.targetLangLabel = targetLangLabel;
    this.keyboardSpacer = keyboardSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
