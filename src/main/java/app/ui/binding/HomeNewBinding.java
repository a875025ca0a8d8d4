/*
 * Turns the home screen layout into a binding with one final field per needed view. inflate builds
 * the layout with no parent and hands the root to bind; bind looks up 49 child ids in alphabetical
 * order, stops at the first absent one and throws a NullPointerException naming it, and otherwise
 * passes every view, plus the root cast to DrawerLayout, to the constructor. The constructor only
 * stores its 51 arguments, so a binding returned by inflate or bind never has a null field, while
 * one built directly depends on its caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.LockableNestedScrollView;
import com.seldara.viitor.myview.MyCustomRecycleView;

/**
 * Views of the home screen (res/layout/activity_home_new.xml). The root is the drawer layout, so
 * rootView and drawerLayout hold the same view.
 */
public final class HomeNewBinding implements ViewBinding {
  /**
   * Set from the view given to bind after the DrawerLayout cast; getRoot returns this field.
   */
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class for this id, and anything beyond View
   * methods on it needs a cast at the call site.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final ImageView bottomAction;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final LinearLayout cameraTile;

  @NonNull
  public final ViewPager2 cardPager;

  @NonNull
  public final LinearLayout comicTile;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout dialogueTile;

  /**
   * Gets the same object as rootView when built by bind, which passes the one cast root twice; a
   * direct constructor call could pass two different layouts.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView drawerVipItem;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView faqItem;

  @NonNull
  public final TextView feedbackItem;

  @NonNull
  public final LinearLayout firstGuideView;

  @NonNull
  public final ImageView helpButton;

  /**
   * Typed as the custom recycler class; bind's lookup casts the found view to it, so the layout's
   * view with this id must be that class or a subclass.
   */
  @NonNull
  public final MyCustomRecycleView historyList;

  @NonNull
  public final TextView historyMoreButton;

  @NonNull
  public final TextView inviteCodeItem;

  @NonNull
  public final TextView languageItem;

  @NonNull
  public final TextView liveModeTab;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final LinearLayout messagesItem;

  @NonNull
  public final TextView modelButton;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final TextView rateItem;

  @NonNull
  public final LinearLayout screenTranslateTile;

  /**
   * The same rule as for historyList holds for this custom scroll class: the view with id
   * scroll_view must be one, or bind fails with a cast error.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final LinearLayout secondGuideView;

  @NonNull
  public final TextView settingsItem;

  @NonNull
  public final TextView shareItem;

  @NonNull
  public final TextView sourceLanguageText;

  @NonNull
  public final ImageView swapButton;

  /**
   * Declared as plain RecyclerView, so any RecyclerView subclass in the layout binds here, a
   * looser check than the one for historyList.
   */
  @NonNull
  public final RecyclerView tabsView;

  @NonNull
  public final TextView targetLanguageText;

  @NonNull
  public final TextView textModeTab;

  @NonNull
  public final LinearLayout thirdGuideView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout topSection;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final LinearLayout userHeader;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final TextView vipStateText;

  @NonNull
  public final LinearLayout voiceTile;

  @NonNull
  public final TextView webChatItem;

  /**
   * Does no lookup and no null check. After rootView the parameters follow alphabetical order,
   * drawerLayout in its alphabetical slot, and neighbors often share a type, such as faqItem and
   * feedbackItem or settingsItem and shareItem, so a swapped argument compiles and silently binds
   * the wrong view.
   */
  public HomeNewBinding(@NonNull DrawerLayout rootView, @NonNull View badgeView,
      @NonNull ImageView bottomAction, @NonNull LinearLayout bottomBar,
      @NonNull LinearLayout bottomSection, @NonNull LinearLayout cameraTile,
      @NonNull ViewPager2 cardPager, @NonNull LinearLayout comicTile,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout dialogueTile,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView drawerVipItem,
      @NonNull LinearLayout emptyView, @NonNull ImageView expandButton, @NonNull TextView faqItem,
      @NonNull TextView feedbackItem, @NonNull LinearLayout firstGuideView,
      @NonNull ImageView helpButton, @NonNull MyCustomRecycleView historyList,
      @NonNull TextView historyMoreButton, @NonNull TextView inviteCodeItem,
      @NonNull TextView languageItem, @NonNull TextView liveModeTab, @NonNull TextView loginHint,
      @NonNull ImageView menuButton, @NonNull ImageView messageButton,
      @NonNull TextView messageCount, @NonNull LinearLayout messagesItem,
      @NonNull TextView modelButton, @NonNull TextView nicknameText,
      @NonNull LinearLayout pageIndicator, @NonNull TextView rateItem,
      @NonNull LinearLayout screenTranslateTile, @NonNull LockableNestedScrollView scrollView,
      @NonNull LinearLayout secondGuideView, @NonNull TextView settingsItem,
      @NonNull TextView shareItem, @NonNull TextView sourceLanguageText,
      @NonNull ImageView swapButton, @NonNull RecyclerView tabsView,
      @NonNull TextView targetLanguageText, @NonNull TextView textModeTab,
      @NonNull LinearLayout thirdGuideView, @NonNull LinearLayout topBar,
      @NonNull LinearLayout topSection, @NonNull TextView uidText, @NonNull LinearLayout userHeader,
      @NonNull TextView vipButton, @NonNull TextView vipStateText, @NonNull LinearLayout voiceTile,
      @NonNull TextView webChatItem) {
    // Each assignment copies only the reference; the binding keeps pointing at these views for its
    // whole life and does nothing to release them.
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bottomAction = bottomAction;
    this.bottomBar = bottomBar;
    this.bottomSection = bottomSection;
    this.cameraTile = cameraTile;
    this.cardPager = cardPager;
    this.comicTile = comicTile;
    this.contentLayout = contentLayout;
    this.dialogueTile = dialogueTile;
    this.drawerLayout = drawerLayout;
    this.drawerVipItem = drawerVipItem;
    this.emptyView = emptyView;
    this.expandButton = expandButton;
    this.faqItem = faqItem;
    this.feedbackItem = feedbackItem;
    this.firstGuideView = firstGuideView;
    this.helpButton = helpButton;
    this.historyList = historyList;
    this.historyMoreButton = historyMoreButton;
    this.inviteCodeItem = inviteCodeItem;
    this.languageItem = languageItem;
    this.liveModeTab = liveModeTab;
    this.loginHint = loginHint;
    this.menuButton = menuButton;
    this.messageButton = messageButton;
    this.messageCount = messageCount;
    this.messagesItem = messagesItem;
    this.modelButton = modelButton;
    this.nicknameText = nicknameText;
    this.pageIndicator = pageIndicator;
    this.rateItem = rateItem;
    this.screenTranslateTile = screenTranslateTile;
    this.scrollView = scrollView;
    this.secondGuideView = secondGuideView;
    this.settingsItem = settingsItem;
    this.shareItem = shareItem;
    this.sourceLanguageText = sourceLanguageText;
    this.swapButton = swapButton;
    this.tabsView = tabsView;
    this.targetLanguageText = targetLanguageText;
    this.textModeTab = textModeTab;
    this.thirdGuideView = thirdGuideView;
    this.topBar = topBar;
    this.topSection = topSection;
    this.uidText = uidText;
    this.userHeader = userHeader;
    this.vipButton = vipButton;
    this.vipStateText = vipStateText;
    this.voiceTile = voiceTile;
    this.webChatItem = webChatItem;
  }

  /**
   * Declared as DrawerLayout, narrowing ViewBinding's View return, so callers can open or close
   * the drawer on it without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * The only method here that creates the views; bind alone reuses a hierarchy that already
   * exists.
   */
  @NonNull
  public static HomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root unattached and without
    // layout params from a parent, so the caller must attach it, for example with setContentView.
    View root = inflater.inflate(R.layout.activity_home_new, null, false);
    // Delegating to bind means a layout missing any of the 49 ids fails here with the missing-view
    // exception instead of producing a partial binding.
    return bind(root);
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static HomeNewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps to just after this block's closing brace, skipping the return,
    // so only a complete run of all checks builds a binding.
    missingId: {
      // Only the first missing id is reported: if both menu_button and swap_button were absent,
      // the 22 earlier lookups would pass, id would hold R.id.menu_button, and swap_button would
      // never be searched.
      id = R.id.badge_view;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when none has the id; its result type is inferred from this declaration.
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bottom_action;
      ImageView bottomAction = ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.camera_tile;
      LinearLayout cameraTile = ViewBindings.findChildViewById(rootView, id);
      if (cameraTile == null) {
        break missingId;
      }

      // The inferred type is also a cast: if the view with card_pager is not a ViewPager2, a
      // ClassCastException is thrown here instead of the missing-view message.
      id = R.id.card_pager;
      ViewPager2 cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      id = R.id.comic_tile;
      LinearLayout comicTile = ViewBindings.findChildViewById(rootView, id);
      if (comicTile == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialogue_tile;
      LinearLayout dialogueTile = ViewBindings.findChildViewById(rootView, id);
      if (dialogueTile == null) {
        break missingId;
      }

      // Each id is searched once, at bind time, so a view added to the hierarchy only after bind
      // runs can never satisfy this or any other check.
      id = R.id.drawer_vip_item;
      TextView drawerVipItem = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipItem == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.faq_item;
      TextView faqItem = ViewBindings.findChildViewById(rootView, id);
      if (faqItem == null) {
        break missingId;
      }

      id = R.id.feedback_item;
      TextView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.first_guide_view;
      LinearLayout firstGuideView = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.history_list;
      MyCustomRecycleView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_more_button;
      TextView historyMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (historyMoreButton == null) {
        break missingId;
      }

      id = R.id.invite_code_item;
      TextView inviteCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeItem == null) {
        break missingId;
      }

      id = R.id.language_item;
      TextView languageItem = ViewBindings.findChildViewById(rootView, id);
      if (languageItem == null) {
        break missingId;
      }

      id = R.id.live_mode_tab;
      TextView liveModeTab = ViewBindings.findChildViewById(rootView, id);
      if (liveModeTab == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.message_button;
      ImageView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.messages_item;
      LinearLayout messagesItem = ViewBindings.findChildViewById(rootView, id);
      if (messagesItem == null) {
        break missingId;
      }

      id = R.id.model_button;
      TextView modelButton = ViewBindings.findChildViewById(rootView, id);
      if (modelButton == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      LinearLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.rate_item;
      TextView rateItem = ViewBindings.findChildViewById(rootView, id);
      if (rateItem == null) {
        break missingId;
      }

      id = R.id.screen_translate_tile;
      LinearLayout screenTranslateTile = ViewBindings.findChildViewById(rootView, id);
      if (screenTranslateTile == null) {
        break missingId;
      }

      // The cast to the custom scroll class happens here; a view of another class with this id
      // throws ClassCastException rather than being reported as missing.
      id = R.id.scroll_view;
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.second_guide_view;
      LinearLayout secondGuideView = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideView == null) {
        break missingId;
      }

      id = R.id.settings_item;
      TextView settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.share_item;
      TextView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.source_language_text;
      TextView sourceLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (sourceLanguageText == null) {
        break missingId;
      }

      id = R.id.swap_button;
      ImageView swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      // tabs_view binds to any RecyclerView, subclasses included, so its check is looser than
      // history_list's.
      id = R.id.tabs_view;
      RecyclerView tabsView = ViewBindings.findChildViewById(rootView, id);
      if (tabsView == null) {
        break missingId;
      }

      id = R.id.target_language_text;
      TextView targetLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (targetLanguageText == null) {
        break missingId;
      }

      id = R.id.text_mode_tab;
      TextView textModeTab = ViewBindings.findChildViewById(rootView, id);
      if (textModeTab == null) {
        break missingId;
      }

      id = R.id.third_guide_view;
      LinearLayout thirdGuideView = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.uid_text;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.user_header;
      LinearLayout userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_state_text;
      TextView vipStateText = ViewBindings.findChildViewById(rootView, id);
      if (vipStateText == null) {
        break missingId;
      }

      id = R.id.voice_tile;
      LinearLayout voiceTile = ViewBindings.findChildViewById(rootView, id);
      if (voiceTile == null) {
        break missingId;
      }

      // Last of the 49 checks; passing it means every view argument below is non-null.
      id = R.id.web_chat_item;
      TextView webChatItem = ViewBindings.findChildViewById(rootView, id);
      if (webChatItem == null) {
        break missingId;
      }

      // Cast after all lookups, so a root that is not a DrawerLayout but contains every id fails
      // here with ClassCastException; the same object is cast again as the first constructor
      // argument, so rootView and drawerLayout end up identical.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      // Arguments are listed in the constructor's order; adding a view means adding its lookup
      // above and its parameter and field in the same position.
      return new HomeNewBinding((DrawerLayout) rootView, badgeView, bottomAction, bottomBar,
          bottomSection, cameraTile, cardPager, comicTile, contentLayout, dialogueTile,
          drawerLayout, drawerVipItem, emptyView, expandButton, faqItem, feedbackItem,
          firstGuideView, helpButton, historyList, historyMoreButton, inviteCodeItem, languageItem,
          liveModeTab, loginHint, menuButton, messageButton, messageCount, messagesItem,
          modelButton, nicknameText, pageIndicator, rateItem, screenTranslateTile, scrollView,
          secondGuideView, settingsItem, shareItem, sourceLanguageText, swapButton, tabsView,
          targetLanguageText, textModeTab, thirdGuideView, topBar, topSection, uidText, userHeader,
          vipButton, vipStateText, voiceTile, webChatItem);
    }
    // Reached only through a break; id still holds the failed lookup's id, and getResourceName
    // turns it into a full name ending in :id/web_chat_item when the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover must catch NullPointerException; concat appends the resource
    // name to the fixed prefix, so the message names exactly one view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
