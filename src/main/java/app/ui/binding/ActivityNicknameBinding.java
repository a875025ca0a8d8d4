/*
 * Carries a ConstraintLayout root and four child views as public final fields, set once by the
 * constructor and never looked up or inflated here; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Nickname editor: the input, its character counter, the save button and the back button.
 */
public final class ActivityNicknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView saveButton;

  public ActivityNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText nicknameInput, @NonNull AppCompatImageView backButton,
      @NonNull TextView countText, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.nicknameInput = nicknameInput;
    this.backButton = backButton;
    this.countText = countText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
