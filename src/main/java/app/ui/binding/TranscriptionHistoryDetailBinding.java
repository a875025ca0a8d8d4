/*
 * Gives the record detail screen one typed holder for the thirty-two child views under its
 * LinearLayout root. inflate builds the view tree from the layout resource and passes its root to
 * bind, which looks each child up by id in turn. The first absent id ends the search and is named
 * in a NullPointerException; only when every id is found is the constructor called. The
 * constructor and getRoot just store and return references, so bind is where the presence
 * guarantee comes from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seldara.viitor.R;

/**
 * Views of the record detail screen (res/layout/activity_transcription_history_detail.xml): title
 * bar, header with the two tab bars, the transcript/summary pager and the player at the bottom.
 */
public final class TranscriptionHistoryDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout closeLayout;

  /**
   * compactTabBar and tabBar are separate LinearLayouts. Nothing here decides which one is shown,
   * so setting their visibility is up to the caller.
   */
  @NonNull
  public final LinearLayout compactTabBar;

  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout deleteLayout;

  /**
   * There are three duration labels: durationText, headerDurationText and panelDurationText. Each
   * is a separate TextView, so a value meant to appear in all three places has to be set on each
   * one.
   */
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView exoTitle;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView headerDurationText;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView panelDurationText;

  /**
   * panelPlayIcon and playIcon are separate ImageViews, and the same holds for panelPositionText
   * and positionText. Play state and position shown in both places must be pushed to both.
   */
  @NonNull
  public final ImageView panelPlayIcon;

  @NonNull
  public final TextView panelPositionText;

  /**
   * panelSeekBar and seekBar are two independent SeekBars. Moving one does not move the other, so
   * the caller has to keep them in step.
   */
  @NonNull
  public final SeekBar panelSeekBar;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout playIconLayout;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final SeekBar seekBar;

  /**
   * statusBarSpacer, like headerDivider, is typed as a plain View.
   */
  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * viewPager is the androidx.viewpager ViewPager, which takes a PagerAdapter rather than the
   * RecyclerView adapter used by ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor runs no lookups and no checks. A caller other than bind must supply all
   * thirty-three references in this order, and since many share a type, a swap still compiles.
   */
  public TranscriptionHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout closeLayout,
      @NonNull LinearLayout compactTabBar, @NonNull LinearLayout controlBar,
      @NonNull LinearLayout controlPanel, @NonNull ImageView copyButton,
      @NonNull TextView dateText, @NonNull LinearLayout deleteLayout,
      @NonNull TextView durationText, @NonNull TextView exoTitle,
      @NonNull LinearLayout favoriteLayout, @NonNull View headerDivider,
      @NonNull TextView headerDurationText, @NonNull LinearLayout headerPanel,
      @NonNull ImageView moreButton, @NonNull LinearLayout moreLayout,
      @NonNull TextView panelDurationText, @NonNull ImageView panelPlayIcon,
      @NonNull TextView panelPositionText, @NonNull SeekBar panelSeekBar,
      @NonNull ImageView playIcon, @NonNull LinearLayout playIconLayout,
      @NonNull LinearLayout playLayout, @NonNull LinearLayout playerLayout,
      @NonNull TextView positionText, @NonNull SeekBar seekBar, @NonNull View statusBarSpacer,
      @NonNull LinearLayout tabBar, @NonNull LinearLayout titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.bottomBar = bottomBar;
    this.closeLayout = closeLayout;
    this.compactTabBar = compactTabBar;
    this.controlBar = controlBar;
    this.controlPanel = controlPanel;
    this.copyButton = copyButton;
    this.dateText = dateText;
    this.deleteLayout = deleteLayout;
    this.durationText = durationText;
    this.exoTitle = exoTitle;
    this.favoriteLayout = favoriteLayout;
    this.headerDivider = headerDivider;
    this.headerDurationText = headerDurationText;
    this.headerPanel = headerPanel;
    this.moreButton = moreButton;
    this.moreLayout = moreLayout;
    this.panelDurationText = panelDurationText;
    this.panelPlayIcon = panelPlayIcon;
    this.panelPositionText = panelPositionText;
    this.panelSeekBar = panelSeekBar;
    this.playIcon = playIcon;
    this.playIconLayout = playIconLayout;
    this.playLayout = playLayout;
    this.playerLayout = playerLayout;
    this.positionText = positionText;
    this.seekBar = seekBar;
    this.statusBarSpacer = statusBarSpacer;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * The root is returned typed as LinearLayout, which ViewBinding accepts as a narrower return
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root is attached nowhere. The XML
   * root's layout_ attributes are also not turned into LayoutParams. The caller must add the root
   * itself, for example with setContentView(binding.getRoot()). A missing child makes this method
   * throw through bind.
   */
  @NonNull
  public static TranscriptionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_transcription_history_detail, null, false);
    return bind(root);
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static TranscriptionHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for thirty-two nested ifs. Any break jumps past the return to
    // the error lines below. Control cannot fall out of the block normally, because it ends in a
    // return.
    missingId: {
      id = R.id.back_button;
      // findChildViewById walks the children of rootView and searches each subtree. It yields null
      // when rootView is not a ViewGroup, so such a root fails here on the first id.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // If an id occurs more than once under the root, the first match is returned, searching
      // children in order and each child's subtree before the next.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.compact_tab_bar;
      LinearLayout compactTabBar = ViewBindings.findChildViewById(rootView, id);
      if (compactTabBar == null) {
        break missingId;
      }

      id = R.id.control_bar;
      LinearLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.control_panel;
      LinearLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      // Example: if only duration_text and seek_bar were absent, the first ten lookups succeed and
      // the search breaks here with id set to duration_text. The message names that entry, and
      // seek_bar is never reached.
      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.exo_title;
      TextView exoTitle = ViewBindings.findChildViewById(rootView, id);
      if (exoTitle == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.header_divider;
      // Because the local is typed View, this lookup succeeds for any view class that carries the
      // id. The same holds for status_bar_spacer.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_duration_text;
      TextView headerDurationText = ViewBindings.findChildViewById(rootView, id);
      if (headerDurationText == null) {
        break missingId;
      }

      id = R.id.header_panel;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.panel_duration_text;
      TextView panelDurationText = ViewBindings.findChildViewById(rootView, id);
      if (panelDurationText == null) {
        break missingId;
      }

      id = R.id.panel_play_icon;
      ImageView panelPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (panelPlayIcon == null) {
        break missingId;
      }

      id = R.id.panel_position_text;
      TextView panelPositionText = ViewBindings.findChildViewById(rootView, id);
      if (panelPositionText == null) {
        break missingId;
      }

      id = R.id.panel_seek_bar;
      // The generic result is cast to the declared type on assignment. If panel_seek_bar belongs
      // to a view that is not a SeekBar, this throws ClassCastException instead of taking the
      // missing-view branch.
      SeekBar panelSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (panelSeekBar == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_icon_layout;
      LinearLayout playIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (playIconLayout == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every local passed here was checked for null above. The cast to LinearLayout expects that
      // root type and throws ClassCastException for any other.
      return new TranscriptionHistoryDetailBinding((LinearLayout) rootView, backButton, backLayout, bottomBar, closeLayout, compactTabBar, controlBar, controlPanel, copyButton, dateText, deleteLayout, durationText, exoTitle, favoriteLayout, headerDivider, headerDurationText, headerPanel, moreButton, moreLayout, panelDurationText, panelPlayIcon, panelPositionText, panelSeekBar, playIcon, playIconLayout, playLayout, playerLayout, positionText, seekBar, statusBarSpacer, tabBar, titleBar, viewPager);
    }
    // This line is reached only via a break. getResourceName renders id as package:type/entry,
    // which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
