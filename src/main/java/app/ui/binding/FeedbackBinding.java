/*
 * Keeps the feedback form's views in final fields, plus a nested TitleBarBinding for the included
 * title bar, so form code reaches every part through one object; nothing here looks views up, and
 * getRoot returns the ScrollView root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Feedback form under a ScrollView root: the image pickers, the detail and contact inputs, the title
 * bar, the picked-image row, the counters and the two choice texts, and the submit text.
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CardView cameraCard;

  @NonNull
  public final CardView galleryCard;

  @NonNull
  public final EditText detailInput;

  @NonNull
  public final EditText contactInput;

  /**
   * Typed as a binding rather than a view, so the title bar's own views are reached through that
   * object's fields.
   */
  @NonNull
  public final TitleBarBinding includedBinding;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView sourceLanguageText;

  @NonNull
  public final TextView targetLanguageText;

  @NonNull
  public final TextView imageCountText;

  @NonNull
  public final TextView submitText;

  /**
   * The last six parameters, countText through submitText, are all TextViews, as are the two
   * CardViews and two EditTexts in pairs, so a caller must keep this exact order; a swap compiles
   * and shows text or handles taps in the wrong place.
   */
  public FeedbackBinding(@NonNull ScrollView rootView, @NonNull CardView cameraCard,
      @NonNull CardView galleryCard, @NonNull EditText detailInput, @NonNull EditText contactInput,
      @NonNull TitleBarBinding includedBinding, @NonNull RecyclerView imageList,
      @NonNull TextView countText, @NonNull TextView privacyText,
      @NonNull TextView sourceLanguageText, @NonNull TextView targetLanguageText,
      @NonNull TextView imageCountText, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.cameraCard = cameraCard;
    this.galleryCard = galleryCard;
    this.detailInput = detailInput;
    this.contactInput = contactInput;
    this.includedBinding = includedBinding;
    this.imageList = imageList;
    this.countText = countText;
    this.privacyText = privacyText;
    this.sourceLanguageText = sourceLanguageText;
    this.targetLanguageText = targetLanguageText;
    this.imageCountText = imageCountText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
