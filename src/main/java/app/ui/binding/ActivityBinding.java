package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the live transcription screen (res/layout/activity_live_voice_transcription.xml).
 * LiveVoiceTranscriptionActivity looks the views up itself and hands them to the constructor.
 */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout backButton;

  /** Turns the editing of saved rows on and off. */
  @NonNull
  public final ImageView recordToggle;

  @NonNull
  public final ImageView networkIcon;

  /** The panel SubtitleOverlay shows when a session ends. */
  @NonNull
  public final ConstraintGridBinding subtitleBinding;

  /** The bottom controls. */
  @NonNull
  public final ControlPanelBinding controlPanel;

  @NonNull
  public final LinearLayout bottomBar;

  /** The memo app's banner: hint text and action row. */
  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final RecyclerView recyclerView;

  /** The source language; callers also call it sourceLabel. */
  @NonNull
  public final TextView languageButton;

  public final TextView sourceLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final View bottomSpacer;

  public ActivityBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout backButton,
      @NonNull ImageView recordToggle, @NonNull ImageView networkIcon,
      @NonNull ConstraintGridBinding subtitleBinding, @NonNull ControlPanelBinding controlPanel,
      @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout hintContainer,
      @NonNull LinearLayout actionRow, @NonNull RecyclerView recyclerView,
      @NonNull TextView languageButton, @NonNull TextView hintText, @NonNull TextView actionText,
      @NonNull View topSpacer, @NonNull View bottomSpacer) {
    this.root = root;
    this.backButton = backButton;
    this.recordToggle = recordToggle;
    this.networkIcon = networkIcon;
    this.subtitleBinding = subtitleBinding;
    this.controlPanel = controlPanel;
    this.bottomBar = bottomBar;
    this.hintContainer = hintContainer;
    this.actionRow = actionRow;
    this.recyclerView = recyclerView;
    this.languageButton = languageButton;
    this.sourceLabel = languageButton;
    this.hintText = hintText;
    this.actionText = actionText;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
