/*
 * Runs one small task, chosen by kind, on a target that each branch casts to the type it expects.
 * Case 0 turns a floating-ball touch into the overlay popup menu by building its views and window
 * parameters on the service. Case 1 sends an auth request through the application's shared API
 * object, and case 3 logs a cancel event. Case 4 shows the keyboard for history search, and case 5
 * reloads the home list. Kinds 2, 6, 7 and all other values return at once.
 */
package app.dispatch3;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.binding.HistorySearchBinding;
import app.ui.binding.OverlayViews;
import app.ui.screens.ClickActionListener;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HistorySearchActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeListCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Runs one of several small tasks, selected by {@code kind}, on {@code target}.
 */
public final class SwitchTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run; only 0, 1, 3, 4 and 5 do any work, and target must match the type
     * that branch casts to.
     */
    public final int kind;
    public final Object target;

    public SwitchTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FloatingBallTouchListener listener = (FloatingBallTouchListener) target;
                ScreenTranslateOverlayService service = listener.service;
                // Stops when the service is shutting down, the ball is being dragged, or this
                // listener has already handled the gesture. Setting handled next means the menu
                // opens at most once while that flag stays true.
                if (service.stopping.get() || listener.dragging || listener.handled) {
                    return;
                }
                listener.handled = true;
                if (service.stopping.get()) {
                    return;
                }
                if (service.windowManager == null || service.ballParams == null) {
                    return;
                }
                RTVTUtils utils = service.rtvtUtils;
                // Records in the preference store that the long-press menu has been shown; this is
                // skipped when there is no store.
                if (utils != null && utils.preferenceStore != null) {
                    utils.preferenceStore.putBoolean("screen_translate_ball_long_press_menu_shown", true);
                }
                // The ball is hidden and its state and position reset before the menu takes its
                // place.
                service.setBallVisible(false);
                service.ballState = 0;
                service.resetBallPosition();
                LayoutInflater inflater = LayoutInflater.from(service);
                int id;
                View rootView = inflater.inflate(R.layout.float_popup_layout, null, false);
                // Each lookup also stores its resource id in id, so when a view is missing the
                // break leaves id naming that view for the exception below.
                bindViews: {
                    LinearLayout menuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.menu_panel);
                    if (menuPanel == null) {
                        break bindViews;
                    }
                    LinearLayout ballIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id = R.id.ball_icon);
                    if (ballIcon == null) {
                        break bindViews;
                    }
                    TextView translateButton = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.translate_button);
                    if (translateButton == null) {
                        break bindViews;
                    }
                    TextView settingsButton = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.settings_button);
                    if (settingsButton == null) {
                        break bindViews;
                    }
                    TextView copyButton = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.copy_button);
                    if (copyButton == null) {
                        break bindViews;
                    }
                    TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.save_button);
                    if (saveButton == null) {
                        break bindViews;
                    }
                    TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.close_button);
                    if (closeButton == null) {
                        break bindViews;
                    }
                    service.menuViews = new OverlayViews(
                        (LinearLayout) rootView,
                        menuPanel,
                        ballIcon,
                        translateButton,
                        settingsButton,
                        copyButton,
                        saveButton,
                        closeButton);
                    // Wrap-content size and the service's overlay window type; the menu then
                    // starts collapsed, with the ball icon visible and the panel gone.
                    service.menuParams = new WindowManager.LayoutParams(
                        -2,
                        -2,
                        ScreenTranslateOverlayService.overlayType(),
                        262920,
                        -3);
                    service.menuParams.gravity = 8388659;
                    if (service.menuViews != null) {
                        service.menuViews.ballIcon.setVisibility(View.VISIBLE);
                        service.menuViews.menuPanel.setVisibility(View.GONE);
                    }
                    // Each button gets a listener bound to the service, and touches on the root
                    // view go to OverlayTouchListener.
                    service.menuViews.ballIcon.setOnClickListener(new ActionClickListener2(1, service));
                    service.menuViews.translateButton.setOnClickListener(new ClickRouter(0, service));
                    service.menuViews.settingsButton.setOnClickListener(new ClickActionListener(3, service));
                    service.menuViews.copyButton.setOnClickListener(new ClickDispatcher(0, service));
                    service.menuViews.saveButton.setOnClickListener(new RouteClickListener(1, service));
                    service.menuViews.closeButton.setOnClickListener(new DialogActionClickListener(0, service));
                    service.menuViews.rootView.setOnTouchListener(new OverlayTouchListener(service));
                    try {
                        // The view is made non-touchable before it is added to the window manager.
                        service.setTouchable(service.menuViews.rootView, false);
                        service.windowManager.addView(service.menuViews.rootView, service.menuParams);
                    } catch (Exception e) {
                        e.getMessage();
                        service.menuViews = null;
                        service.menuParams = null;
                        service.setBallVisible(true);
                    }
                    return;
                }
                // a view required by the menu layout is missing
                throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
            case 1: {
                SendAuth.Req req = (SendAuth.Req) target;
                Object loginCallback = WXEntryActivity.loginCallback;
                // Passes the request unchanged to MyApplication.wxApi.sendReq.
                MyApplication.wxApi.sendReq(req);
                return;
            }
            case 2:
                return;
            case 3: {
                FloatingSubActivity activity = (FloatingSubActivity) target;
                int i = FloatingSubActivity.DEFAULT_INDEX;
                // Only logs the page event for cancelling the screen-capture explanation.
                activity.logPageEvent("requestScreenCapture_explain_cancel");
                return;
            }
            case 4: {
                HistorySearchActivity activity = (HistorySearchActivity) target;
                int value = HistorySearchActivity.DEFAULT_VALUE8;
                // Skipped while the activity is finishing or destroyed, since its views may be
                // going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        // Asks for the keyboard on the search field; nothing happens if no input
                        // method service is returned.
                        inputMethodManager.showSoftInput(((HistorySearchBinding) activity.binding).searchInput, 1);
                    }
                }
                return;
            }
            case 5: {
                HomeListCallback callback = (HomeListCallback) target;
                HomeNewActivity activity = callback.activity;
                // Reloads the home list from the items that rtvtUtils holds.
                activity.showList(activity.rtvtUtils.getHomeItems());
                return;
            }
            case 6:
                return;
            case 7:
                return;
            default:
                return;
        }
    }
}
