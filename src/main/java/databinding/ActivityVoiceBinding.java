/*
 * Holds the voice screen's views as final fields, set only by the constructor, and getRoot returns
 * the ConstraintLayout root. No view lookup happens here: the caller finds all seventeen views and
 * passes them in, including the three nested bindings (subtitleBinding, bannerBinding and
 * controlsBinding). Each field is exactly the object the caller gave, so a wrong or swapped
 * argument stays unnoticed until that field is used.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.ui.binding.ConstraintGridBinding;
import app.ui.binding.ConstraintTextPairBinding;

/**
 * Views of the voice translation screen (res/layout/activity_voice_translate.xml).
 * VoiceActivity.inflateBinding looks them up and checks the required ones.
 */
public final class ActivityVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ShapeableImageView timbreImage;

  @NonNull
  public final ConstraintGridBinding subtitleBinding;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintTextPairBinding bannerBinding;

  /**
   * The control bar's own binding, which keeps its views under a separate root; reach them through
   * this field, not as direct fields of this class.
   */
  @NonNull
  public final ControlsBinding controlsBinding;

  @NonNull
  public final LinearLayout settingsButton;

  @NonNull
  public final LinearLayout hintPanel;

  @NonNull
  public final LinearLayout langButton;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView targetLangText;

  @NonNull
  public final TextView sourceLangText;

  @NonNull
  public final TextView timbreName;

  public ActivityVoiceBinding(@NonNull ConstraintLayout root, @NonNull ImageView backIcon,
      @NonNull ImageView menuIcon, @NonNull ShapeableImageView timbreImage,
      @NonNull ConstraintGridBinding subtitleBinding, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull FrameLayout frameContainer,
      @NonNull ConstraintTextPairBinding bannerBinding, @NonNull ControlsBinding controlsBinding,
      @NonNull LinearLayout settingsButton, @NonNull LinearLayout hintPanel,
      @NonNull LinearLayout langButton, @NonNull RecyclerView messageList,
      @NonNull TextView targetLangText, @NonNull TextView sourceLangText,
      @NonNull TextView timbreName) {
    // The assignments are independent of each other, so their order does not matter; adding a view
    // means adding a parameter, a field and one line here.
    this.root = root;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.timbreImage = timbreImage;
    this.subtitleBinding = subtitleBinding;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.frameContainer = frameContainer;
    this.bannerBinding = bannerBinding;
    this.controlsBinding = controlsBinding;
    this.settingsButton = settingsButton;
    this.hintPanel = hintPanel;
    this.langButton = langButton;
    this.messageList = messageList;
    this.targetLangText = targetLangText;
    this.sourceLangText = sourceLangText;
    this.timbreName = timbreName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the same root object the constructor received, the top view of the screen's layout.
    return root;
  }
}
