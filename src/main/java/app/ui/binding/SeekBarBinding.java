/*
 * Groups the views of a playback screen, including a nested title bar binding and the seek bar
 * with its time labels, into one object built from views found elsewhere. Nothing is looked up or
 * checked here. The constructor just stores the references, and getRoot returns the
 * ConstraintLayout holding them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the record playback screen (res/layout/activity_history_detail.xml): play button, title
 * bar, rewind/forward/play panels, the rows and the seek bar with its times. HistoryDetailActivity
 * looks the views up itself and hands them to the constructor.
 */
public final class SeekBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * header is a whole TitleBarBinding rather than a view, so its back button and title are reached
   * as header.backButton and header.textTitle. TitleBarBinding.bind can build it from the included
   * bar's root.
   */
  @NonNull
  public final TitleBarBinding header;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final LinearLayout panelThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView timeShowText;

  public SeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TitleBarBinding header, @NonNull LinearLayout panelOne,
      @NonNull LinearLayout panelTwo, @NonNull LinearLayout panelThree,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull TextView titleText,
      @NonNull TextView timeText, @NonNull TextView durationText, @NonNull TextView timeShowText) {
    this.rootView = rootView;
    this.image = image;
    this.header = header;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.timeShowText = timeShowText;
  }

  /**
   * Returning ConstraintLayout instead of View still satisfies ViewBinding, because Java allows a
   * narrower return type. It also lets callers use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
