/*
 * Stores a LinearLayout root and ten of its views in public final fields, set once by the
 * constructor, and getRoot returns the root. No inflation or id lookup happens here, so the caller
 * must pass views taken from one inflated tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the comic feedback form under a LinearLayout root: the reason group, the two question
 * groups, the expandable extra panel and the submit control.
 */
public final class ComicFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final LinearLayout extraPanel;

  @NonNull
  public final ConstraintLayout selectionView;

  @NonNull
  public final RadioGroup groupOne;

  @NonNull
  public final RadioGroup groupTwo;

  @NonNull
  public final RadioGroup groupThree;

  @NonNull
  public final TextView question1;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView submitArea;

  public ComicFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView toggleText,
      @NonNull LinearLayout actionButton, @NonNull LinearLayout extraPanel,
      @NonNull ConstraintLayout selectionView, @NonNull RadioGroup groupOne,
      @NonNull RadioGroup groupTwo, @NonNull RadioGroup groupThree, @NonNull TextView question1,
      @NonNull TextView question2, @NonNull TextView submitArea) {
    this.rootView = rootView;
    this.toggleText = toggleText;
    this.actionButton = actionButton;
    this.extraPanel = extraPanel;
    this.selectionView = selectionView;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.groupThree = groupThree;
    this.question1 = question1;
    this.question2 = question2;
    this.submitArea = submitArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
