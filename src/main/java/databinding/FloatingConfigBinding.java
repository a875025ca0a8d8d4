/*
 * Holds the settings dialog's views as final fields, set only by the constructor, with no lookup
 * or checks of its own. The constructor takes forty views and stores each one under its own name.
 * It then fills nine more fields by pointing them at views already given, so one view can carry
 * two or three names: labelText is also fontSizeText and title, and audioSourceText is also
 * glossaryButton and description. Any change made through one of those names shows on the same
 * view. getRoot returns the root ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the floating-subtitle settings dialog (res/layout/view_floating_configure.xml).
 * FloatingConfigController.show checks them and builds this binding; the fields after the
 * constructor's are other names its helpers use for some of the same views.
 */
public final class FloatingConfigBinding implements ViewBinding {
  /**
   * Also stored as rootView; getRoot returns this field, so both names give the same layout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout remoteButton;

  @NonNull
  public final ConstraintLayout remoteStartButton;

  @NonNull
  public final LinearLayout modeButton;

  /**
   * Also stored as icon, so code using either name acts on this one ImageView.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout sizeSlider;

  @NonNull
  public final LinearLayout addPlatformButton;

  @NonNull
  public final LinearLayout platformGeneral;

  @NonNull
  public final LinearLayout platformDouyin;

  @NonNull
  public final LinearLayout platformWeverse;

  @NonNull
  public final LinearLayout platformX;

  @NonNull
  public final LinearLayout platformYoutube;

  /**
   * Also stored as container; views added through either name go into this same LinearLayout.
   */
  @NonNull
  public final LinearLayout customPlatformContainer;

  @NonNull
  public final ConstraintLayout closeArea;

  @NonNull
  public final RecyclerView bgColorList;

  @NonNull
  public final RecyclerView textColorList;

  /**
   * Also stored as contentView, the same ScrollView.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView platformNameText;

  /**
   * Also stored as fontSizeText and as title. All three are one TextView, so setting text through
   * one name replaces what another name set.
   */
  @NonNull
  public final TextView labelText;

  /**
   * Also stored as glossaryButton and as description. A click listener or text set under one name
   * applies under the others, since all three are the same TextView.
   */
  @NonNull
  public final TextView audioSourceText;

  @NonNull
  public final TextView bilingualButton;

  @NonNull
  public final TextView originalOnlyButton;

  @NonNull
  public final TextView translationOnlyButton;

  @NonNull
  public final TextView inAppAudioButton;

  /**
   * Also stored as microphoneOption, so selecting or enabling it through either name changes the
   * same view.
   */
  @NonNull
  public final TextView microphoneButton;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View sizeDotSmall;

  @NonNull
  public final View sizeDotMiddle;

  @NonNull
  public final View sizeDotLarge;

  @NonNull
  public final View sizeDotXLarge;

  @NonNull
  public final View sizeProgress;

  @NonNull
  public final View sizeTrack;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  /** The root: root. */
  @NonNull
  public final ConstraintLayout rootView;

  /** The scrolling content: contentScroll. */
  @NonNull
  public final ScrollView contentView;

  /** The custom platform row: customPlatformContainer. */
  @NonNull
  public final LinearLayout container;

  /** The font size label: labelText. */
  @NonNull
  public final TextView fontSizeText;

  /** The glossary picker: audioSourceText. */
  @NonNull
  public final TextView glossaryButton;

  /** The microphone choice: microphoneButton. */
  @NonNull
  public final TextView microphoneOption;

  /** The banner highlight's title: labelText. */
  @NonNull
  public final TextView title;

  /** The banner highlight's description: audioSourceText. */
  @NonNull
  public final TextView description;

  /** The banner highlight's icon: iconView. */
  @NonNull
  public final ImageView icon;

  public FloatingConfigBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout remoteButton, @NonNull ConstraintLayout remoteStartButton,
      @NonNull LinearLayout modeButton, @NonNull ImageView iconView,
      @NonNull ImageView closeButton, @NonNull FrameLayout sizeSlider,
      @NonNull LinearLayout addPlatformButton, @NonNull LinearLayout platformGeneral,
      @NonNull LinearLayout platformDouyin, @NonNull LinearLayout platformWeverse,
      @NonNull LinearLayout platformX, @NonNull LinearLayout platformYoutube,
      @NonNull LinearLayout customPlatformContainer, @NonNull ConstraintLayout closeArea,
      @NonNull RecyclerView bgColorList, @NonNull RecyclerView textColorList,
      @NonNull ScrollView contentScroll, @NonNull TextView platformNameText,
      @NonNull TextView labelText, @NonNull TextView audioSourceText,
      @NonNull TextView bilingualButton, @NonNull TextView originalOnlyButton,
      @NonNull TextView translationOnlyButton, @NonNull TextView inAppAudioButton,
      @NonNull TextView microphoneButton, @NonNull TextView applyButton,
      @NonNull TextView actionButton, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull View fourthDivider, @NonNull View sizeDotSmall,
      @NonNull View sizeDotMiddle, @NonNull View sizeDotLarge, @NonNull View sizeDotXLarge,
      @NonNull View sizeProgress, @NonNull View sizeTrack, @NonNull View fifthDivider,
      @NonNull View sixthDivider) {
    // Each of the forty views is stored under its own name; the alias block at the end reads the
    // parameters directly, so it does not depend on these lines running first.
    this.root = root;
    this.remoteButton = remoteButton;
    this.remoteStartButton = remoteStartButton;
    this.modeButton = modeButton;
    this.iconView = iconView;
    this.closeButton = closeButton;
    this.sizeSlider = sizeSlider;
    this.addPlatformButton = addPlatformButton;
    this.platformGeneral = platformGeneral;
    this.platformDouyin = platformDouyin;
    this.platformWeverse = platformWeverse;
    this.platformX = platformX;
    this.platformYoutube = platformYoutube;
    this.customPlatformContainer = customPlatformContainer;
    this.closeArea = closeArea;
    this.bgColorList = bgColorList;
    this.textColorList = textColorList;
    this.contentScroll = contentScroll;
    this.platformNameText = platformNameText;
    this.labelText = labelText;
    this.audioSourceText = audioSourceText;
    this.bilingualButton = bilingualButton;
    this.originalOnlyButton = originalOnlyButton;
    this.translationOnlyButton = translationOnlyButton;
    this.inAppAudioButton = inAppAudioButton;
    this.microphoneButton = microphoneButton;
    this.applyButton = applyButton;
    this.actionButton = actionButton;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.sizeDotSmall = sizeDotSmall;
    this.sizeDotMiddle = sizeDotMiddle;
    this.sizeDotLarge = sizeDotLarge;
    this.sizeDotXLarge = sizeDotXLarge;
    this.sizeProgress = sizeProgress;
    this.sizeTrack = sizeTrack;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    // From here on, each field reuses an argument already stored above, giving that view a second
    // or third name; no new view is made. Since the fields are final, an alias cannot later be
    // pointed at a different view.
    this.rootView = root;
    this.contentView = contentScroll;
    this.container = customPlatformContainer;
    // labelText ends up in three fields: labelText, fontSizeText here, and title below.
    this.fontSizeText = labelText;
    // audioSourceText ends up in three fields: audioSourceText, glossaryButton here, and
    // description below.
    this.glossaryButton = audioSourceText;
    this.microphoneOption = microphoneButton;
    this.title = labelText;
    this.description = audioSourceText;
    this.icon = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object held in rootView.
    return root;
  }
}
