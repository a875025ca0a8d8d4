/*
 * Keeps a direct reference to each view of the floating-subtitle layout in final fields. inflate
 * builds the layout and hands its root to bind. bind looks up each id in a fixed order and turns
 * the session_panel view into its own FloatingSessionPanelBinding. Only when every lookup succeeds
 * does it call the constructor, which stores the views as given. A failed lookup ends in a
 * NullPointerException that names the missing id, and every call to bind builds a new object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldara.viitor.R;

/**
 * Views of the floating-subtitle screen (res/layout/activity_floating_sub.xml): the header with
 * the languages, the caption list as one list or split panes, the stop panel of a recording, the
 * session controls (sessionPanel before a session, activeLayout during one) and the waiting view.
 */
public final class FloatingSubBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view passed to bind and returned by getRoot; every other
   * field is a view found among its children and their subtrees.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView sourceLangText;

  @NonNull
  public final ImageView swapButton;

  @NonNull
  public final TextView targetLangText;

  @NonNull
  public final ImageView languageButton;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final LinearLayout stopContainer;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final TextView recordStatusText;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final ImageView summaryOpenButton;

  @NonNull
  public final FrameLayout singleContainer;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final LinearLayout splitContainer;

  @NonNull
  public final RecyclerView topRecycler;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final RecyclerView bottomRecycler;

  @NonNull
  public final TextView waitingView;

  @NonNull
  public final FrameLayout controlsPanel;

  /**
   * A nested binding rather than a view: its root is the view with id session_panel, and its
   * bottomPanel is the one child it exposes.
   */
  @NonNull
  public final FloatingSessionPanelBinding sessionPanel;

  @NonNull
  public final LinearLayout activeLayout;

  @NonNull
  public final ImageView recordStateIcon;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final ImageView splitToggleIcon;

  @NonNull
  public final TextView menuButton;

  @NonNull
  public final TextView subtitleModeButton;

  @NonNull
  public final TextView summaryButton;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final ImageView recordModeButton;

  public FloatingSubBinding(@NonNull FrameLayout root, @NonNull ImageView pauseButton,
      @NonNull LinearLayout headerContainer, @NonNull TextView sourceLangText,
      @NonNull ImageView swapButton, @NonNull TextView targetLangText,
      @NonNull ImageView languageButton, @NonNull ImageView networkIcon,
      @NonNull ImageView closeButton, @NonNull LinearLayout bannerView,
      @NonNull TextView bannerText, @NonNull LinearLayout stopContainer,
      @NonNull ImageView speakerIcon, @NonNull TextView recordStatusText,
      @NonNull TextView recordButton, @NonNull ImageView summaryOpenButton,
      @NonNull FrameLayout singleContainer, @NonNull RecyclerView mainRecycler,
      @NonNull LinearLayout splitContainer, @NonNull RecyclerView topRecycler,
      @NonNull FrameLayout divider, @NonNull ImageView dragHandle,
      @NonNull RecyclerView bottomRecycler, @NonNull TextView waitingView,
      @NonNull FrameLayout controlsPanel, @NonNull FloatingSessionPanelBinding sessionPanel,
      @NonNull LinearLayout activeLayout, @NonNull ImageView recordStateIcon,
      @NonNull TextView timerText, @NonNull TextView createTimeText,
      @NonNull ImageView splitToggleIcon, @NonNull TextView menuButton,
      @NonNull TextView subtitleModeButton, @NonNull TextView summaryButton,
      @NonNull TextView playButton, @NonNull ImageView recordModeButton) {
    this.root = root;
    this.pauseButton = pauseButton;
    this.headerContainer = headerContainer;
    this.sourceLangText = sourceLangText;
    this.swapButton = swapButton;
    this.targetLangText = targetLangText;
    this.languageButton = languageButton;
    this.networkIcon = networkIcon;
    this.closeButton = closeButton;
    this.bannerView = bannerView;
    this.bannerText = bannerText;
    this.stopContainer = stopContainer;
    this.speakerIcon = speakerIcon;
    this.recordStatusText = recordStatusText;
    this.recordButton = recordButton;
    this.summaryOpenButton = summaryOpenButton;
    this.singleContainer = singleContainer;
    this.mainRecycler = mainRecycler;
    this.splitContainer = splitContainer;
    this.topRecycler = topRecycler;
    this.divider = divider;
    this.dragHandle = dragHandle;
    this.bottomRecycler = bottomRecycler;
    this.waitingView = waitingView;
    this.controlsPanel = controlsPanel;
    this.sessionPanel = sessionPanel;
    this.activeLayout = activeLayout;
    this.recordStateIcon = recordStateIcon;
    this.timerText = timerText;
    this.createTimeText = createTimeText;
    this.splitToggleIcon = splitToggleIcon;
    this.menuButton = menuButton;
    this.subtitleModeButton = subtitleModeButton;
    this.summaryButton = summaryButton;
    this.playButton = playButton;
    this.recordModeButton = recordModeButton;
  }

  /**
   * Returns the FrameLayout typed as View, as ViewBinding declares; read the root field when
   * FrameLayout methods are needed.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must put the returned root into a
   * window or container itself, as setContentView does. With no parent, the root's own layout_
   * attributes get no LayoutParams.
   */
  @NonNull
  public static FloatingSubBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_floating_sub, null, false));
  }

  /** Every id must exist under rootView, which must be a FrameLayout. */
  @NonNull
  public static FloatingSubBinding bind(@NonNull View rootView) {
    // After a break, id names the first missing view in check order.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error lines after it; the block ends in a return, so those lines run only after a break.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. If rootView is not a ViewGroup, this first lookup returns null, so the
      // message names pause_button.
      id = R.id.pause_button;
      // The found view is cast to the variable's type on assignment; a view with this id but
      // another class throws ClassCastException here, not the NullPointerException at the end.
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null. If header_container and banner_text
      // are both missing, only header_container is named, and the next run after that is fixed
      // names banner_text.
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.source_lang_text;
      TextView sourceLangText = ViewBindings.findChildViewById(rootView, id);
      if (sourceLangText == null) {
        break missingId;
      }

      id = R.id.swap_button;
      ImageView swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.target_lang_text;
      TextView targetLangText = ViewBindings.findChildViewById(rootView, id);
      if (targetLangText == null) {
        break missingId;
      }

      id = R.id.language_button;
      ImageView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.network_icon;
      ImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.stop_container;
      LinearLayout stopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopContainer == null) {
        break missingId;
      }

      id = R.id.speaker_icon;
      ImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = R.id.record_status_text;
      TextView recordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (recordStatusText == null) {
        break missingId;
      }

      id = R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.summary_open_button;
      ImageView summaryOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryOpenButton == null) {
        break missingId;
      }

      // The search reaches any depth under rootView, so bind finds singleContainer and
      // mainRecycler whichever parent the layout gives them.
      id = R.id.single_container;
      FrameLayout singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.split_container;
      LinearLayout splitContainer = ViewBindings.findChildViewById(rootView, id);
      if (splitContainer == null) {
        break missingId;
      }

      id = R.id.topRecycler;
      RecyclerView topRecycler = ViewBindings.findChildViewById(rootView, id);
      if (topRecycler == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.bottomRecycler;
      RecyclerView bottomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecycler == null) {
        break missingId;
      }

      id = R.id.waiting_view;
      TextView waitingView = ViewBindings.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }

      id = R.id.controls_panel;
      FrameLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }

      // session_panel is fetched as a plain View because it becomes a nested binding, not a field
      // of its own view type.
      id = R.id.session_panel;
      View sessionPanelView = ViewBindings.findChildViewById(rootView, id);
      if (sessionPanelView == null) {
        break missingId;
      }
      // The nested bind looks for bottom_panel inside this view and casts the view to
      // LinearLayout. A missing bottom_panel throws from there, naming bottom_panel and not taking
      // the break, and none of the lookups after this one run.
      FloatingSessionPanelBinding sessionPanel = FloatingSessionPanelBinding.bind(sessionPanelView);

      // Checking resumes here only if the nested binding was built.
      id = R.id.active_layout;
      LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.record_state_icon;
      ImageView recordStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordStateIcon == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.create_time_text;
      TextView createTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.split_toggle_icon;
      ImageView splitToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitToggleIcon == null) {
        break missingId;
      }

      id = R.id.menu_button;
      TextView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.subtitle_mode_button;
      TextView subtitleModeButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitleModeButton == null) {
        break missingId;
      }

      id = R.id.summary_button;
      TextView summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, all 35 lookups have found their views.
      id = R.id.record_mode_button;
      ImageView recordModeButton = ViewBindings.findChildViewById(rootView, id);
      if (recordModeButton == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded, so a root that is not a
      // FrameLayout throws ClassCastException even though every id was found.
      return new FloatingSubBinding((FrameLayout) rootView, pauseButton, headerContainer,
          sourceLangText, swapButton, targetLangText, languageButton, networkIcon, closeButton,
          bannerView, bannerText, stopContainer, speakerIcon, recordStatusText, recordButton,
          summaryOpenButton, singleContainer, mainRecycler, splitContainer, topRecycler, divider,
          dragHandle, bottomRecycler, waitingView, controlsPanel, sessionPanel, activeLayout,
          recordStateIcon, timerText, createTimeText, splitToggleIcon, menuButton,
          subtitleModeButton, summaryButton, playButton, recordModeButton);
    }
    // getResourceName turns the int id into its full package:type/name form, for example one
    // ending in id/timer_text when timer_text was the first missing view; an id unknown to the
    // resources would throw Resources.NotFoundException instead.
    String missingName = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so no field of a
    // binding returned by bind is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
