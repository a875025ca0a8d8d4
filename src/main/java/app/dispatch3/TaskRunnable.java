package app.dispatch3;

import app.history.HistoryItemCallback;
import app.payment.widget.ActivityTask;

import android.app.Activity;
import android.content.Context;
import android.os.Trace;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginManager;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.SplashPageActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.MyCustomRecycleView;

/**
 * One runnable for several unrelated deferred actions. type picks the action and target must be
 * the object that case casts to, or run throws ClassCastException. Any type other than 0 to 7
 * takes the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (type) {
            case 0: {
                ScreenAudioRecorderService service = (ScreenAudioRecorderService) target;
                try {
                    service.startCapture();
                } catch (Exception e) {
                    // A failure is reported only while capturing is still set, so an exception
                    // after capture has stopped is dropped without a report.
                    if (service.capturing.get()) {
                        e.getMessage();
                        service.reportStatus(-1, "exception", e.getMessage(), null, "");
                    }
                }
                return;
            }
            case 1: {
                ((HistoryItemCallback) target).this$1.this$0.refresh();
                return;
            }
            case 2: {
                MyCustomRecycleView view = (MyCustomRecycleView) target;
                // The pending task reference is cleared first, on every path, including when no
                // long press is delivered.
                view.longPressTask = null;
                // The long press fires only if the touch was not cancelled, a listener is set, a
                // position was recorded (-1 means none) and the pressed item is known.
                if (!view.touchCancelled) {
                    MyCustomRecycleView.OnItemLongPressListener listener = view.longPressListener;
                    if (listener != null) {
                        int position = view.pressedPosition;
                        if (position != -1) {
                            ConstraintLayout itemView = view.pressedItem;
                            if (itemView != null) {
                                // The flag is raised before the listener runs, so it is already
                                // set while the listener executes.
                                view.longPressHandled = true;
                                listener.onItemLongPress(itemView, position, view.pressX, view.pressY);
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                DeviceAuthDialog.o((DeviceAuthDialog) target);
                return;
            }
            case 4: {
                ((ChatActivity) target).chatController.refresh();
                return;
            }
            case 5: {
                Context context = (SettingsActivity) target;
                try {
                    // Both sign-outs share one try, so if the Google sign-out throws, the
                    // LoginManager logout is skipped. The error is swallowed.
                    LoginGoogleActivity.signOut(context.getApplicationContext());
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            }
            case 6: {
                Activity activity = (SplashPageActivity) target;
                // No follow-up task is posted once the splash activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new ActivityTask(8, activity));
                }
                return;
            }
            case 7: {
                VideoActivity activity = (VideoActivity) target;
                activity.translateManager.startTranslate(activity.srcLanguage.codeValue, activity.dstLanguage.codeValue, BaseStruct.AudioFrom.CameraTrans);
                return;
            }
            default: {
                t0.a_2 manager = (t0.a_2) target;
                boolean enabled = manager.g();
                AndroidComposeView composeView = manager.a;
                if (enabled) {
                    // Both trace sections end in finally blocks, so every beginSection is paired
                    // with an endSection even when a step throws. The second section nests inside
                    // the first.
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        composeView.x(true);
                        z.j_2 ids = manager.l;
                        int[] keys = ids.b;
                        long[] metadata = ids.a;
                        // metadata holds one long per group of 8 slots, one control byte per slot.
                        // The scan runs over groups 0 to length - 2. An array shorter than 2 skips
                        // the scan.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            // scan the slot groups of the id set for ids that are gone
                            while (true) {
                                long slots = metadata[group];
                                // -9187201950435737472L is 0x8080808080808080L. Equality is
                                // impossible if any byte is below 128, so a group with no slot
                                // passing the test below is skipped whole.
                                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                    // For every group before lastGroup the shift yields 0, giving
                                    // 8 slots. At group == lastGroup it yields 1, giving 7.
                                    int count = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < count; slot++) {
                                        // A control byte below 128 marks a filled slot. Its id is
                                        // at keys[group * 8 + slot], e.g. group 2, slot 3 gives
                                        // index 19.
                                        if ((0xffL & slots) < 128L) {
                                            int id = keys[(group << 3) + slot];
                                            // Each stored id rejected by f().a(id) gets a
                                            // VIEW_DISAPPEAR event added to d.
                                            if (!manager.f().a(id)) {
                                                manager.d.add(new t0.c_2(id, manager.k, t0.d_2.VIEW_DISAPPEAR, null));
                                                manager.h.p(dd.C_2.a);
                                            }
                                        }
                                        slots >>= 8;
                                    }
                                    // Only the last group scans fewer than 8 slots, so the loop
                                    // ends there.
                                    if (count != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            manager.i(composeView.getSemanticsOwner().a(), manager.m);
                            dd.C_2 unit = dd.C_2.a;
                        } finally {
                            Trace.endSection();
                        }
                        manager.b(manager.f());
                        manager.m();
                        manager.n_2 = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
        }
    }
}
