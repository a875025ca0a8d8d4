package com.seldara.viitor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import server.StandInServer;

/**
 * Walks the app by touch from its start on a phone of 360 by 740 dp, signed out and then signed
 * in: the launcher, its consent, home past its first-run guide, and each screen, dialog and window
 * that up to three touches open from there. On each, every control shown has a size, lies on the
 * screen (or in a list, pager or scroll view, which bring it into view) and takes a touch at its
 * centre, unless a window-wide overlay the code shows (a guide, a loading page) is over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private static final int TOUCHES = 3;
    private final Set<String> seen = new HashSet<>();
    private final List<String> faults = new ArrayList<>();
    private ActivityController<? extends Activity> shown;
    private final java.util.Locale locale = java.util.Locale.getDefault();

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** The walk picks a display language, which the app sets as the JVM's default locale: later tests start from the one before. */
    @After
    public void locale() {
        java.util.Locale.setDefault(locale);
    }

    @Test
    public void everyControlWithinThreeTouchesOfTheStartIsShownAndTakesATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceScreensTest.device();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        SessionHost.playStoreInstalled();
        walk(start());
        SignedInUser.signIn();
        walk(start());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The launcher, agreeing to the consent dialog, on to home; returns home's intent. */
    private Intent start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent last = null;
        shadowOf(app).clearNextStartedActivities();
        while (intent != null) {
            last = intent;
            Activity activity = open(intent);
            View agree = null;
            for (View window : windows()) {
                agree = agree != null ? agree : window.findViewById(R.id.primary_button);
            }
            if (agree != null && agree.isShown()) {
                touch(agree);
            }
            intent = null;
            for (int waited = 0; intent == null && waited < 500; waited += 50) {
                idle(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        Activity home = open(last);
        for (View skip = home.findViewById(R.id.skip_button); skip != null && skip.isShown(); ) {
            touch(skip);
        }
        return last;
    }

    private void walk(Intent home) throws Exception {
        seen.clear();
        Deque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[]{home, new ArrayList<String>(), 0});
        seen.add(home.getComponent().getClassName());
        while (!queue.isEmpty()) {
            Object[] state = queue.poll();
            Intent intent = (Intent) state[0];
            @SuppressWarnings("unchecked") List<String> path = (List<String>) state[1];
            int touches = (Integer) state[2];
            View screen = reach(intent, path);
            if (screen == null) {
                continue;
            }
            check(screen, intent.getComponent().getShortClassName() + path);
            boolean fresh = true;
            for (String key : touches < TOUCHES ? new ArrayList<>(targets(screen).keySet()) : Collections.<String>emptyList()) {
                screen = fresh ? screen : reach(intent, path);
                View control = screen == null ? null : targets(screen).get(key);
                if (control == null) {
                    fresh = false;
                    continue;
                }
                String before = signature(screen);
                List<View> windows = windows();
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                touch(control);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                View opened = null;
                for (View window : windows()) {
                    opened = !windows.contains(window) && window.isShown() && window.getWidth() > 0 ? window : opened;
                }
                List<String> onward = new ArrayList<>(path);
                onward.add(key);
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith(R.class.getPackage().getName())
                        && seen.add(next.getComponent().getClassName())) {
                    queue.add(new Object[]{next, new ArrayList<String>(), touches + 1});
                }
                String after = opened != null ? signature(opened) : signature(screen);
                fresh = opened == null && after.equals(before) && !activityOf(screen).isFinishing();
                if (!fresh && seen.add(after)) {
                    queue.add(new Object[]{intent, onward, touches + 1});
                }
            }
        }
    }

    /** Builds the screen and replays the touches of the path; the window the last touch opened, or the screen. */
    private View reach(Intent intent, List<String> path) throws Exception {
        Activity activity = open(intent);
        idle(1000);
        View top = activity.getWindow().getDecorView();
        for (String key : path) {
            List<View> windows = windows();
            View control = targets(top).get(key);
            if (control == null) {
                return null;
            }
            touch(control);
            for (View window : windows()) {
                top = !windows.contains(window) && window.isShown() && window.getWidth() > 0 ? window : top;
            }
        }
        return top;
    }

    /** Closes the screen shown before, with the windows it left, and opens the intent's screen. */
    private Activity open(Intent intent) throws Exception {
        if (shown != null) {
            shown.pause().stop().destroy();
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            for (View window : windows()) {
                global.getMethod("removeView", View.class, boolean.class).invoke(global.getMethod("getInstance").invoke(null), window, true);
            }
        }
        // Each screen binds its own new service, as after the last screen's unbind the system ends it.
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : List.of(RTVTForegroundService.class, ScreenAudioRecorderService.class)) {
            Intent bind = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, type), Robolectric.buildService(type).create().get().onBind(bind));
        }
        shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        return shown.setup().get();
    }

    private static Activity activityOf(View view) {
        android.content.Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : new Activity();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Every window the app has open: activities, dialogs, sheets and popups. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    /** A finger down and up at the control's centre, through its window. */
    private static void touch(View control) {
        android.graphics.Rect shown = new android.graphics.Rect();
        scrolledTo(control, shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View root = control.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
        // Drawing lets sliding views (a drawer) go on to where they settle.
        root.draw(new android.graphics.Picture().beginRecording(root.getWidth(), root.getHeight()));
        idle(400);
    }

    private static boolean control(View view) {
        return (view.isClickable() || view.isLongClickable()) && view.isEnabled();
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f ? "" : "/" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        return view.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " '" + text.substring(0, Math.min(text.length(), 20)) + "'");
    }

    /** The controls shown, named by class, id, text and rank, and a list's first rows, which its list may take touches for. */
    private static Map<String, View> targets(View root) {
        Map<String, View> found = new LinkedHashMap<>();
        collect(root, found, false);
        return found;
    }

    private static void collect(View view, Map<String, View> found, boolean row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (control(view) || row) {
            int rank = 1;
            while (found.containsKey(name(view) + "#" + rank)) {
                rank++;
            }
            found.put(name(view) + "#" + rank, view);
        }
        if (view instanceof ViewGroup) {
            List<View> children = children((ViewGroup) view);
            int rows = view instanceof AbsListView || view instanceof RecyclerView ? Math.min(children.size(), 3) : children.size();
            for (View child : children.subList(0, rows)) {
                collect(child, found, view instanceof AbsListView || view instanceof RecyclerView);
            }
        }
    }

    /** What a window shows: the ids of its views shown. */
    private static String signature(View root) {
        Set<String> ids = new TreeSet<>();
        sign(root, root, ids);
        return activityOf(root).getClass().getName() + ids;
    }

    private static void sign(View root, View view, Set<String> ids) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || at[0] >= root.getWidth() || at[0] + view.getWidth() <= 0) {
            return;
        }
        ids.add(view.getId() + (view.isSelected() ? "+" : ""));
        if (view instanceof ViewGroup && !(view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sign(root, ((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }

    private void check(View root, String where) {
        check(root, root, where, false, false);
    }

    /** In a scroll view a control may lie out of its view until scrolled to; in a list or pager it may lie on a later page. */
    private void check(View root, View view, String where, boolean scrolled, boolean listed) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        android.graphics.Rect shown = new android.graphics.Rect();
        if ((control(view) || text) && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(where + ": " + name(view) + " is 0 px");
        } else if (control(view) && !scrolled && !listed
                && (at[0] < -1 || at[1] < -1 || at[0] + view.getWidth() > root.getWidth() + 1 || at[1] + view.getHeight() > root.getHeight() + 1)) {
            faults.add(where + ": " + name(view) + " is off the screen at " + at[0] + "," + at[1]);
        } else if (control(view) && !listed && scrolledTo(view, shown)) {
            View hit = hit(root, shown.exactCenterX(), shown.exactCenterY());
            if (hit != view && !within(hit, view) && !overlay(root, hit, view) && !covers(root, view)) {
                faults.add(where + ": " + name(view) + " is under " + (hit == null ? "nothing that takes a touch" : name(hit)));
            }
        }
        if (view instanceof ViewGroup) {
            for (View child : children((ViewGroup) view)) {
                check(root, child, where, scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView,
                        listed || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager);
            }
        }
    }

    /** Scrolls the control into view, as a finger would; whether its middle then shows, and where it shows. */
    private static boolean scrolledTo(View control, android.graphics.Rect shown) {
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        return control.getGlobalVisibleRect(shown) && shown.contains(at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
    }

    /** A group's children a touch can reach: of a drawer layout with a drawer open, only its drawers. */
    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        List<View> drawers = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            children.add(child);
            if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0 && ((DrawerLayout) group).isDrawerOpen(child)) {
                drawers.add(child);
            }
        }
        return drawers.isEmpty() ? children : drawers;
    }

    private static boolean within(View view, View ancestor) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view lies over most of the window: an overlay, or a backdrop taking the touches beside a sheet. */
    private static boolean covers(View root, View view) {
        return view.getWidth() * (long) view.getHeight() >= root.getWidth() * (long) root.getHeight() * 9 / 10;
    }

    /** Whether what took the touch belongs to a view over most of the window that the control is not in. */
    private static boolean overlay(View root, View hit, View control) {
        for (Object at = hit; hit != null && at instanceof View; at = ((View) at).getParent()) {
            if (!within(control, (View) at) && covers(root, (View) at)) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at the window's point goes to: the topmost that takes it, as ViewGroup dispatches. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = children((ViewGroup) view);
            Collections.reverse(children);
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View hit = hit(child, x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
