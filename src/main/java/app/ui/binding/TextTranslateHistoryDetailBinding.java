/*
 * Holds the views of a saved translation detail, including a nested header binding, both texts and
 * their copy buttons. getRoot hands back the ConstraintLayout root. The constructor stores its ten
 * arguments without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one saved text translation: the title header, the language pair, both texts with
 * their copy buttons, and the time.
 */
public final class TextTranslateHistoryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * header is a ConstraintTextBinding, so its views are reached through that object rather than
   * listed here.
   */
  @NonNull
  public final ConstraintTextBinding header;

  /**
   * Source and destination pieces use the src and dst prefixes. All of them are TextViews, so the
   * argument order is the only thing that pairs each label, text and copy button correctly.
   */
  @NonNull
  public final TextView srcCopyButton;

  @NonNull
  public final TextView dstCopyButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView srcLabel;

  @NonNull
  public final TextView srcText;

  @NonNull
  public final TextView dstLabel;

  @NonNull
  public final TextView dstText;

  @NonNull
  public final TextView timeText;

  public TextTranslateHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintTextBinding header, @NonNull TextView srcCopyButton,
      @NonNull TextView dstCopyButton, @NonNull TextView titleText, @NonNull TextView srcLabel,
      @NonNull TextView srcText, @NonNull TextView dstLabel, @NonNull TextView dstText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.header = header;
    this.srcCopyButton = srcCopyButton;
    this.dstCopyButton = dstCopyButton;
    this.titleText = titleText;
    this.srcLabel = srcLabel;
    this.srcText = srcText;
    this.dstLabel = dstLabel;
    this.dstText = dstText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
