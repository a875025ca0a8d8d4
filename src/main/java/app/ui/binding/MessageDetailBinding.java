/*
 * Holds the message detail screen's back button and its title, date and content texts beside the
 * ConstraintLayout root. The constructor only stores them, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Message detail: the back button and the content, date and title texts.
 */
public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTitle;

  /**
   * textContent, textDate and textTitle are all TextViews, so the compiler cannot catch them being
   * passed in the wrong order.
   */
  public MessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView textContent,
      @NonNull TextView textDate, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.textContent = textContent;
    this.textDate = textDate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
