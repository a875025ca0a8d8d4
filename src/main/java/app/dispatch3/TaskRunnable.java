/*
 * Runs one of several unrelated actions chosen by type, casting target to the class that type
 * expects. A target of the wrong class fails with ClassCastException. Type 3 and any unknown type
 * do nothing.
 */
package app.dispatch3;

import app.payment.widget.ActivityTask;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.LoginManager;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.SettingsActivity;
import com.seldara.viitor.activity.SplashPageActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.MyCustomRecycleView;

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
                // A capture failure is reported as status −1 only while capturing is still true;
                // when capture has already stopped, the exception is dropped.
                try {
                    service.startCapture();
                } catch (Exception e) {
                    if (service.capturing.get()) {
                        e.getMessage();
                        service.reportStatus(-1, "exception", e.getMessage(), null, "");
                    }
                }
                return;
            }
            case 1: {
                ((HomeNewActivity.HistoryItemCallback) target).outer.refreshViews();
                return;
            }
            case 2: {
                MyCustomRecycleView view = (MyCustomRecycleView) target;
                // The pending long-press is cleared first, so the reference is gone even when no
                // item gets activated.
                view.pendingLongPress = null;
                // An item is activated only when the press is not on the target, a listener is
                // set, a position was recorded (not −1) and a content view exists. isLocked is set
                // before the listener is called.
                if (!view.isPressOnTarget) {
                    MyCustomRecycleView.ItemActionListener listener = view.itemListener;
                    if (listener != null) {
                        int position = view.pendingPosition;
                        if (position != -1) {
                            ConstraintLayout itemView = view.contentView;
                            if (itemView != null) {
                                view.isLocked = true;
                                listener.onItemActivated(position);
                            }
                        }
                    }
                }
                return;
            }
            case 3:
                return;
            case 4: {
                ((ChatActivity) target).adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                Context context = (SettingsActivity) target;
                try {
                    // Both sign-outs share one try, so if the first throws, the second is skipped
                    // and the exception is swallowed.
                    LoginGoogleActivity.signOut(context.getApplicationContext());
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            }
            case 6: {
                Activity activity = (SplashPageActivity) target;
                // The follow-up ActivityTask of type 8 is posted to the UI thread only while the
                // splash activity is neither finishing nor destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new ActivityTask(8, activity));
                }
                return;
            }
            case 7: {
                VideoActivity activity = (VideoActivity) target;
                activity.toggleTranslate();
                return;
            }
            default:
                return;
        }
    }
}
