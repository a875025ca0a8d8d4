/*
 * Runs the app's home screen: a drawer layout whose main pane lists saved sessions and whose
 * navigation header shows the signed-in user, a set of menu entries and four switches. Both view
 * trees are bound by hand, and a missing required view stops startup with a NullPointerException
 * naming that view. Clicks and switch changes go to shared listener classes that receive this
 * activity plus an integer code. Login state reaches the screen as LoginEvent posts on EventBus,
 * and each one redraws the header through updateUserHeader. Unless skipNextInit is set, destroying
 * the activity releases shared resources and then ends the whole process.
 */
package com.seldara.viitor.newui;

import adapter.HomeAdapter;

import databinding.ActivityHomeBinding;
import databinding.HomeBinding;

import common.AppContext;
import common.ChatSession;
import common.ErrorLogger;
import common.LanguageCallback;
import common.MessageStore;
import common.SdkInitializer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsarix.fusion.auth.DorsarixFusionLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.navigation.NavigationView;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.DelayedFinishRunnable;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.LongClickListener;
import com.seldara.viitor.frame.ActivityNavigator;
import com.seldara.viitor.frame.AppHolder;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.DialogHelper;
import com.seldara.viitor.frame.LanguageLoadListener;
import com.seldara.viitor.frame.LoginEvent;
import com.seldara.viitor.frame.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import contract.PermissionContract;
import logging.Logger;
import permission.PermissionUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home activity: its binding comes from createViewBinding, its view wiring from initViews and its
 * session and login setup from initData.
 */
public class NewHomeActivity extends BaseActivity {
  public static final int DEFAULT_INDEX = 0;

  /**
   * Set to this activity in initViews and null before that, so anything that starts an activity or
   * shows a toast through it must run after initViews.
   */
  public NewHomeActivity hostContext;

  /**
   * Also set to this activity in initViews, and used as the owner when messages are shown through
   * appContext.
   */
  public NewHomeActivity hostActivity;

  /**
   * Binding for the drawer header, built in the second half of initViews; updateUserHeader
   * dereferences it, so it must not run before that binding exists.
   */
  public HomeBinding homeBinding;

  /**
   * Registered in initViews with a PermissionContract and unregistered in onDestroy when non-null.
   */
  public ActivityResultLauncher<Intent> resultLauncher;

  /**
   * Taken from appContext.currentUser in initViews and again in initData; the sign-out event
   * clears it in place.
   */
  public BaseStruct.RTVTUserInfo userInfo;

  /**
   * Adapter for the session list; onStart replaces its data on every start.
   */
  public HomeAdapter listAdapter;

  /**
   * Time in milliseconds of the last back press that only showed the exit hint; the starting value
   * of 0 makes the first press always show the hint.
   */
  public long lastBackPressTime = 0L;

  /**
   * When true, the next initData only resets it to false, and onDestroy skips the teardown and the
   * process exit.
   */
  public boolean skipNextInit = false;

  /**
   * Opens target only for a signed-in user; if no languages are cached yet, the language info is
   * fetched first and navigation waits for that result.
   */
  public final void openWhenLanguageReady(Class<?> target) {
    // When the user is not signed in, ensureSignedIn has already started a login screen, so
    // nothing more happens here.
    if (!ensureSignedIn()) {
      return;
    }
    if (appContext.languageList.isEmpty()) {
      // The loading indicator stays up until one of the two listener methods dismisses it.
      showLoading();
      AppContext context = appContext;
      LanguageLoadListener listener =
          new LanguageLoadListener() {
            @Override
            public final void onLoaded() {
              dismissLoading();
              // Navigation is posted to the UI thread, so it runs there whichever thread delivers
              // onLoaded.
              runOnUiThread(() -> navigateTo(target));
            }

            @Override
            public final void onFailed(int code, String msg) {
              dismissLoading();
              // The failure text joins code and message with a dash: code 500 and message
              // "timeout" show as "500-timeout".
              appContext.showMessage(hostActivity, code + "-" + msg, true);
            }
          };
      // The listener reaches sendRequest inside two LanguageCallback layers, built with mode 0 and
      // then mode 1.
      LanguageCallback languageCallback = new LanguageCallback(context, listener, 0);
      context.sendRequest(
          "https://translate-app.example/service/getlanguageinfo_v2",
          new LanguageCallback(context, languageCallback, 1));
    } else {
      navigateTo(target);
    }
  }

  /**
   * Returns true only when appContext reports a login; otherwise it opens a login screen and
   * returns false, so callers must stop on false.
   */
  public final boolean ensureSignedIn() {
    appContext.isLoggedIn();
    if (appContext.isLoggedIn()) return true;
    // A known account goes to the account login screen, while a device with no account goes to the
    // Google login screen.
    if (appContext.hasAccount()) {
      navigateTo(NewNewLoginActivity.class);
    } else {
      Context context = hostContext;
      Intent intent = new Intent(context, LoginGoogleActivity.class);
      // firstCome is passed as false, so the login screen is opened as a later visit rather than
      // as the first launch.
      intent.putExtra("firstCome", false);
      context.startActivity(intent);
    }
    return false;
  }

  /**
   * Switches the main pane and the drawer header between signed-in and signed-out layouts; it
   * reads homeBinding and userInfo, so both must be set first.
   */
  public final void updateUserHeader() {
    if (appContext.isLoggedIn()) {
      ((ActivityHomeBinding) binding).loginHint.setVisibility(View.GONE);
      ((ActivityHomeBinding) binding).userPanel.setVisibility(View.VISIBLE);

      String defaultNickName = getString(2131886274);
      homeBinding.userInfoGroup.setVisibility(View.VISIBLE);
      homeBinding.loginButton.setVisibility(View.GONE);
      String name = "";
      // An empty nickname falls back to the default string; nickName must be non-null, since
      // isEmpty is called on it.
      if (!userInfo.nickName.isEmpty()) name = userInfo.nickName;
      else name = defaultNickName;
      homeBinding.nicknameText.setText(name);

      // A uid of 12345 shows as "UID: 12345".
      homeBinding.uidText.setText("UID: " + userInfo.uid);
      RequestBuilder<Drawable> request;
      ImageView target;
      // With an avatar path, the image loads into both the header avatar and the main-pane avatar;
      // without one, a bundled image loads into the header avatar only.
      if (userInfo.avatarPath != null) {
        String avatar = userInfo.avatarPath;
        ((RequestBuilder<Drawable>) Glide.with(homeBinding.avatarView).load(avatar).b())
            .into(homeBinding.avatarView);
        request =
            (RequestBuilder<Drawable>)
                Glide.with(((ActivityHomeBinding) binding).avatarView).load(avatar).b();
        target = ((ActivityHomeBinding) binding).avatarView;
      } else {
        request = Glide.with(homeBinding.avatarView).load(2131624137);
        target = homeBinding.avatarView;
      }
      request.into(target);
      // For a VIP user, a DelayedFinishRunnable with code 22 is queued on the nickname view's
      // message queue, and the badge is shown with its icon.
      if (appContext.currentUser.isVipUser) {
        homeBinding.nicknameText.post(new DelayedFinishRunnable(22, this));
        homeBinding.vipBadge.setVisibility(View.VISIBLE);
        homeBinding.vipIcon.setImageResource(2131624240);
      } else {
        homeBinding.vipBadge.setVisibility(View.GONE);
      }
      // The contact entry appears only for a signed-in user; the signed-out branch hides it again.
      homeBinding.contactButton.setVisibility(View.VISIBLE);
    } else {
      ((ActivityHomeBinding) binding).loginHint.setVisibility(View.VISIBLE);
      ((ActivityHomeBinding) binding).userPanel.setVisibility(View.GONE);
      homeBinding.userInfoGroup.setVisibility(View.GONE);
      homeBinding.contactButton.setVisibility(View.GONE);
      homeBinding.loginButton.setVisibility(View.VISIBLE);
      // Signing out re-enables the action button and resets its label, so it does not keep the
      // state it had while signed in.
      homeBinding.actionButton.setEnabled(true);
      homeBinding.actionButton.setText(getString(2131886081));
      ((ActivityHomeBinding) binding).subtitleText.setText(getString(2131886426));
    }
  }

  /**
   * Teardown runs only when skipNextInit is false, and it ends the process with System.exit(0), so
   * code after this point in the process never runs.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (!skipNextInit) {
      trackEvent("app_exit");
      // The exiting flag is raised before any resource below is closed.
      appContext.exiting.set(true);

      ViitorDBMangager.MessageDataBase.closeInstance();

      if (resultLauncher != null) {
        resultLauncher.unregister();
      }

      MessageStore messageStore = appContext.messageStore;
      // The stream is closed while holding messageStore.lock, so it cannot be closed in the middle
      // of another block that holds the same lock; an IOException on close is ignored.
      synchronized (messageStore.lock) {
        FileOutputStream outputStream = messageStore.outputStream;
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {
            // the process exits right after, nothing left to do
          }
        }
      }
      // The EventBus subscription is dropped before exit so no more LoginEvent posts reach this
      // instance.
      EventBus.getDefault().unregister(this);
      // The analytics agent is told the process is being killed before System.exit ends it.
      MobclickAgent.onKillProcess(MyApplication.getAppContext());
      System.exit(0);
    }
  }

  @Override
  public final ViewBinding createViewBinding() {
    // Inflates the main layout without a parent; the root is cast to DrawerLayout, so a layout
    // with another root type fails here with ClassCastException.
    View view = LayoutInflater.from(this).inflate(2131492916, null, false);
    DrawerLayout root = (DrawerLayout) view;
    // Required views are looked up in order; the first missing one is reported below.
    int missingId;
    // Each lookup stores its id in missingId before searching, and break jumps to the throw below
    // with that id; lookups whose result is only null-checked just confirm the view exists.
    bind:
    {
      missingId = 2131296669;
      if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131296670;
      if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131296675;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(view, missingId);
      if (avatarView == null) break bind;
      missingId = 2131296679;
      ImageView userPanel = (ImageView) ViewBindings.findChildViewById(view, missingId);
      if (userPanel == null) break bind;
      missingId = 2131296690;
      if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131296711;
      if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131296713;
      ImageView flagIconB = (ImageView) ViewBindings.findChildViewById(view, missingId);
      if (flagIconB == null) break bind;
      missingId = 2131296714;
      ImageView flagIconA = (ImageView) ViewBindings.findChildViewById(view, missingId);
      if (flagIconA == null) break bind;
      missingId = 2131296784;
      ConstraintLayout menuTwo = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuTwo == null) break bind;
      missingId = 2131296787;
      ConstraintLayout menuTen = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuTen == null) break bind;
      missingId = 2131296815;
      ConstraintLayout menuFour = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuFour == null) break bind;
      missingId = 2131296823;
      LinearLayout headerBackground = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
      if (headerBackground == null) break bind;
      missingId = 2131296836;
      ConstraintLayout menuFive = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuFive == null) break bind;
      missingId = 2131296837;
      LinearLayout loginHint = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
      if (loginHint == null) break bind;
      missingId = 2131296845;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
      if (emptyView == null) break bind;
      missingId = 2131296871;
      ConstraintLayout menuEight = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuEight == null) break bind;
      missingId = 2131296889;
      LinearLayout menuSix = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuSix == null) break bind;
      missingId = 2131296893;
      ConstraintLayout menuThree = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuThree == null) break bind;
      missingId = 2131296898;
      ConstraintLayout menuSeven = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (menuSeven == null) break bind;
      missingId = 2131296917;
      if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131296983;
      NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, missingId);
      if (navigationView == null) break bind;
      missingId = 2131297069;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
      if (recyclerView == null) break bind;
      missingId = 2131297261;
      if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131297263;
      if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131297274;
      TextView menuNine = (TextView) ViewBindings.findChildViewById(view, missingId);
      if (menuNine == null) break bind;
      missingId = 2131297344;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, missingId);
      if (subtitleText == null) break bind;
      missingId = 2131297355;
      if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      missingId = 2131297356;
      if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
      // Reached only when every lookup succeeded; root fills the first two constructor arguments.
      return new ActivityHomeBinding(
          root, root, avatarView, userPanel, flagIconB, flagIconA, menuTwo, menuTen, menuFour,
          headerBackground, menuFive, loginHint, emptyView, menuEight, menuSix, menuThree,
          menuSeven, navigationView, recyclerView, menuNine, subtitleText);
    }
    // For a failed lookup, getResourceName gives the full package:type/entry name, so the error
    // names the exact missing view.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void initViews() {
    hostContext = this;
    hostActivity = this;
    AppContext.setupActivity(this);
    SdkInitializer.init(this);
    appContext.loadSettings();
    BaseStruct.LoginType.PHONE.name();
    ((ActivityHomeBinding) binding)
        .headerBackground
        .setBackground(AppContext.createRoundedDrawable("#B3F9F5FF", 6));
    // The session list is read once here for the adapter; onStart reads it again and replaces the
    // adapter data.
    ArrayList list = appContext.sessionStore.load().list();
    listAdapter = new HomeAdapter(this, list);
    listAdapter.listener = new DrawerItemSelectListener(this);
    // alternateFlags chooses which of two image pairs the two flag icons show.
    if (appContext.alternateFlags) {
      ((ActivityHomeBinding) binding).flagIconA.setImageResource(2131624172);
      ((ActivityHomeBinding) binding).flagIconB.setImageResource(2131624170);
    } else {
      ((ActivityHomeBinding) binding).flagIconB.setImageResource(2131624171);
      ((ActivityHomeBinding) binding).flagIconA.setImageResource(2131624173);
    }

    ((ActivityHomeBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
    ((ActivityHomeBinding) binding).recyclerView.setAdapter(listAdapter);

    // Exactly one of the list and the empty view is visible: a store with 0 sessions shows the
    // empty view, while 2 sessions show the list.
    if (!list.isEmpty()) {
      ((ActivityHomeBinding) binding).recyclerView.setVisibility(View.VISIBLE);
      ((ActivityHomeBinding) binding).emptyView.setVisibility(View.GONE);
    } else {
      ((ActivityHomeBinding) binding).recyclerView.setVisibility(View.GONE);
      ((ActivityHomeBinding) binding).emptyView.setVisibility(View.VISIBLE);
    }

    // AndroidX requires registerForActivityResult to be called before the activity reaches
    // STARTED, which is why it happens during view setup and not on a click.
    resultLauncher =
        registerForActivityResult(new PermissionContract(0), new DrawerItemSelectListener(this));

    // The header view is taken as the first child, at index 0, of the navigation view's inner
    // container, and it is cast to LinearLayout when the header binding is built.
    View navHeader = ((ActivityHomeBinding) binding).navigationView.i.b.getChildAt(0);
    // Required header views are looked up in order; the first missing one is reported below.
    int missingId;
    // Same pattern as createViewBinding: missingId holds the id being searched, and a break throws
    // with that view's resource name.
    bind:
    {
      missingId = 2131296353;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(navHeader, missingId);
      if (logo == null) break bind;
      missingId = 2131296486;
      if ((ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296593;
      if ((FrameLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296675;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(navHeader, missingId);
      if (avatarView == null) break bind;
      missingId = 2131296688;
      ImageView vipBadge = (ImageView) ViewBindings.findChildViewById(navHeader, missingId);
      if (vipBadge == null) break bind;
      missingId = 2131296698;
      ImageView vipIcon = (ImageView) ViewBindings.findChildViewById(navHeader, missingId);
      if (vipIcon == null) break bind;
      missingId = 2131296772;
      if ((ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296788;
      if ((ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296813;
      if ((LinearLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296834;
      if ((LinearLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296837;
      ConstraintLayout userInfoGroup = (ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId);
      if (userInfoGroup == null) break bind;
      missingId = 2131296848;
      LinearLayout loginButton = (LinearLayout) ViewBindings.findChildViewById(navHeader, missingId);
      if (loginButton == null) break bind;
      missingId = 2131296874;
      if ((ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131296894;
      if ((ConstraintLayout) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131297198;
      Switch switchC = (Switch) ViewBindings.findChildViewById(navHeader, missingId);
      if (switchC == null) break bind;
      missingId = 2131297203;
      Switch switchB = (Switch) ViewBindings.findChildViewById(navHeader, missingId);
      if (switchB == null) break bind;
      missingId = 2131297204;
      Switch switchA = (Switch) ViewBindings.findChildViewById(navHeader, missingId);
      if (switchA == null) break bind;
      missingId = 2131297205;
      Switch switchD = (Switch) ViewBindings.findChildViewById(navHeader, missingId);
      if (switchD == null) break bind;
      missingId = 2131297266;
      TextView profileText = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (profileText == null) break bind;
      missingId = 2131297267;
      TextView contactButton = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (contactButton == null) break bind;
      missingId = 2131297270;
      if ((TextView) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131297319;
      TextView menuAbout = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuAbout == null) break bind;
      missingId = 2131297329;
      TextView menuFeedback = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuFeedback == null) break bind;
      missingId = 2131297344;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (actionButton == null) break bind;
      missingId = 2131297358;
      TextView nicknameText = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (nicknameText == null) break bind;
      missingId = 2131297371;
      TextView menuVip = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuVip == null) break bind;
      missingId = 2131297378;
      TextView menuLogout = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuLogout == null) break bind;
      missingId = 2131297410;
      TextView menuProfile = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuProfile == null) break bind;
      missingId = 2131297411;
      if ((TextView) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131297431;
      if ((TextView) ViewBindings.findChildViewById(navHeader, missingId) == null) break bind;
      missingId = 2131297432;
      TextView uidText = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (uidText == null) break bind;
      missingId = 2131297439;
      TextView menuHelp = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuHelp == null) break bind;
      missingId = 2131297440;
      TextView menuSettings = (TextView) ViewBindings.findChildViewById(navHeader, missingId);
      if (menuSettings == null) break bind;

      homeBinding =
          new HomeBinding(
              (LinearLayout) navHeader, logo, avatarView, vipBadge, vipIcon, userInfoGroup,
              loginButton, switchC, switchB, switchA, switchD, profileText, contactButton,
              menuAbout, menuFeedback, actionButton, nicknameText, menuVip, menuLogout,
              menuProfile, uidText, menuHelp, menuSettings);

      // The logout entry is made visible every time initViews runs.
      menuLogout.setVisibility(View.VISIBLE);
      // Saved switch states are restored before any change listener is attached, so restoring them
      // does not trigger SwitchCheckListener; a false flag leaves the switch as the layout set it.
      if (appContext.switchAEnabled) homeBinding.switchA.setChecked(true);
      if (appContext.switchBEnabled) homeBinding.switchB.setChecked(true);
      if (appContext.switchCEnabled) homeBinding.switchC.setChecked(true);
      if (appContext.switchDEnabled) homeBinding.switchD.setChecked(true);

      ViewGroup.LayoutParams layoutParams =
          ((ActivityHomeBinding) binding).navigationView.getLayoutParams();
      // The drawer width is two-thirds of the screen width in integer math: 1080 pixels gives 2160
      // / 3 = 720.
      layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
      ((ActivityHomeBinding) binding).navigationView.setLayoutParams(layoutParams);

      // Every MenuClickListener gets this activity and an integer code that selects what the click
      // does.
      homeBinding.menuProfile.setOnClickListener(new MenuClickListener(this, 15));

      homeBinding.menuVip.setOnClickListener(new MenuClickListener(this, 2));

      homeBinding.menuSettings.setOnClickListener(new MenuClickListener(this, 8));

      homeBinding.menuHelp.setOnClickListener(new MenuClickListener(this, 9));
      homeBinding.menuFeedback.setOnClickListener(new MenuClickListener(this, 10));

      homeBinding.menuAbout.setOnClickListener(new MenuClickListener(this, 11));

      homeBinding.menuLogout.setOnClickListener(new MenuClickListener(this, 12));

      // The logo reacts to a long press, through LongClickListener with code 1.
      homeBinding.logo.setOnLongClickListener(new LongClickListener(this, 1));

      homeBinding.contactButton.setOnClickListener(new MenuClickListener(this, 13));

      homeBinding.loginButton.setOnClickListener(new MenuClickListener(this, 14));

      homeBinding.userInfoGroup.setOnClickListener(new MenuClickListener(this, 16));

      homeBinding.profileText.setOnClickListener(new MenuClickListener(this, 17));

      ((ActivityHomeBinding) binding).menuTwo.setOnClickListener(new MenuClickListener(this, 18));

      ((ActivityHomeBinding) binding).menuFour.setOnClickListener(new MenuClickListener(this, 19));

      ((ActivityHomeBinding) binding).menuThree.setOnClickListener(new MenuClickListener(this, 20));

      ((ActivityHomeBinding) binding).menuFive.setOnClickListener(new MenuClickListener(this, 21));

      ((ActivityHomeBinding) binding).menuSix.setOnClickListener(new MenuClickListener(this, 0));

      ((ActivityHomeBinding) binding).loginHint.setOnClickListener(new MenuClickListener(this, 1));

      // Each switch gets its own code, 0 to 3, in the order switchA, switchB, switchC, switchD.
      homeBinding.switchA.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
      homeBinding.switchB.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
      homeBinding.switchC.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
      homeBinding.switchD.setOnCheckedChangeListener(new SwitchCheckListener(this, 3));

      ((ActivityHomeBinding) binding).menuSeven.setOnClickListener(new MenuClickListener(this, 3));

      ((ActivityHomeBinding) binding).menuEight.setOnClickListener(new MenuClickListener(this, 4));

      ((ActivityHomeBinding) binding).menuThree.setOnClickListener(new MenuClickListener(this, 5));

      ((ActivityHomeBinding) binding).menuTen.setOnClickListener(new MenuClickListener(this, 6));

      ((ActivityHomeBinding) binding).menuNine.setOnClickListener(new MenuClickListener(this, 7));

      // userInfo must be set before updateUserHeader, which reads its nickname, uid and avatar.
      userInfo = appContext.currentUser;
      updateUserHeader();
      return;
    }
    // Only reached through a break, which leaves missingId holding the header view that was not
    // found.
    String resourceName = navHeader.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void initData() {
    // A set flag is consumed here, so only one initData call is skipped and the next one runs the
    // full setup.
    if (skipNextInit) {
      skipNextInit = false;
    } else {
      userInfo = appContext.currentUser;
      // With a saved account, SDK logging is turned off, and the chat session starts only when the
      // user is not currently logged in.
      if (appContext.hasAccount()) {
        DorsarixFusionLog.setLogEnable(false);

        if (!appContext.isLoggedIn()) ChatSession.sharedInstance.start(this);
      }

      // The global navigator and dialog helpers are rebuilt around this activity, replacing any
      // held before.
      AppHolder.Instance.navigator = new ActivityNavigator(hostContext);
      AppHolder.Instance.dialogs = new DialogHelper(hostContext);

      appContext.attach(hostContext, hostActivity);

      if (appContext.isLoggedIn()) {
        // onResult ignores a successful check; only errors get handling.
        appContext.checkRtvtToken(
            new RequestCallback() {
              @Override
              public final void onResult(JSONObject result) {}

              @Override
              public final void onError(int code, String msg) {
                // Error code 4 queues a DelayedFinishRunnable with code 23 on the UI thread and
                // shows a message; every error code, 4 included, is also logged with its message.
                if (code == 4) {
                  // Inside the anonymous class, this is the RequestCallback object, not the
                  // activity, and that object is what the runnable receives.
                  runOnUiThread(new DelayedFinishRunnable(23, this));
                  appContext.showMessage(hostActivity, getString(2131886418), true);
                }
                Logger.error("initData checkRTVTToken error:" + code + "-" + msg);
              }
            });

        // The token refresh runs right after the check is started, without waiting for its result,
        // and failures go to ErrorLogger.
        appContext.refreshToken(false, new ErrorLogger());
      }

      // EventBus throws when the same object registers twice, so this line must run at most once
      // per instance.
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public final void onStart() {
    super.onStart();

    ArrayList list = appContext.sessionStore.load().list();
    int size1 = list.size();
    int size2 = listAdapter.getDataCount();
    // Visibility changes only for an empty list or a size change: with 3 sessions both before and
    // after, visibility stays as it was, while 0 sessions always show the empty view.
    if (list.isEmpty()) {
      ((ActivityHomeBinding) binding).recyclerView.setVisibility(View.GONE);
      ((ActivityHomeBinding) binding).emptyView.setVisibility(View.VISIBLE);
    } else if (!list.isEmpty() && size1 != size2) {
      ((ActivityHomeBinding) binding).recyclerView.setVisibility(View.VISIBLE);
      ((ActivityHomeBinding) binding).emptyView.setVisibility(View.GONE);
    }
    // The adapter takes the fresh list in every case, even when the size did not change.
    listAdapter.setData(list);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1025) {
      if (!PermissionUtil.ensurePermission(this, Manifest.permission.RECORD_AUDIO))
        PermissionUtil.ensurePermission(this, Manifest.permission.CAMERA);
    }
  }

  @Override
  public final void onBackPressed() {
    // Back leaves only within 2000 ms of the last hint: a hint at 10000 ms allows leaving at 11500
    // ms, but a press at 12500 ms shows the hint again and restarts the window.
    if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
      super.onBackPressed();
    } else {
      Toast.makeText(hostContext, getString(2131886314), Toast.LENGTH_SHORT).show();
      lastBackPressTime = System.currentTimeMillis();
    }
  }

  /**
   * Runs on the main thread for each LoginEvent and ignores events once the activity is finishing
   * or destroyed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LoginEvent event) {
    if (isFinishing() || isDestroyed()) return;

    switch (event.type) {
      // Type 4 only closes the loading indicator.
      case 4:
        dismissLoading();
        break;
      case 2:
      case 3:
        {
          dismissLoading();

          // Types 2 and 3 share this block: 3 signs the user out, 2 refreshes the token and
          // records a sign-in for the uid, and both then redraw the header.
          if (event.type == 3) {
            // userInfo holds the object taken from appContext.currentUser in initViews or
            // initData, so clear acts on that object.
            userInfo.clear();

            trackEvent("SIGN_OUT");

            com.dorrono.rtvtsdk.d_2 rtvtClient = appContext.rtvtClient;
            // The realtime client may be null, for example when it was never created, so stopping
            // it is skipped then.
            if (rtvtClient != null) {
              rtvtClient.q();
            }
            appContext.clearSession();
            // The stored session and the in-memory session list are both cleared, so nothing from
            // the old account stays in memory.
            appContext.sessions.clear();
          } else {
            appContext.refreshToken(false, new ErrorLogger());
            MobclickAgent.onProfileSignIn(userInfo.uid);
          }
          updateUserHeader();
          break;
        }
      // Type 7 only redraws the header; any other type is ignored.
      case 7:
        updateUserHeader();
        break;
      default:
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackEvent("home_view");
  }
}
