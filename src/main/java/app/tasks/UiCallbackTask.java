/*
 * Runs one of several deferred UI callbacks chosen by kind, with target and payload cast to that
 * branch's types. Kind 0 does nothing. Kind 1 completes an Alipay login and kind 2 shows a
 * finished video bitmap. Kind 3 moves editor focus to a transcription row, and any other kind
 * appends a log line.
 */
package app.tasks;

import app.ui.binding.VideoBinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.activity.VideoActivityHolder;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.LogRetryCallback;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class UiCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload; a mismatch with the types the chosen branch casts
     * to throws ClassCastException when run.
     */
    public UiCallbackTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                return;
            case 1: {
                JSONObject object = (JSONObject) payload;
                NewLoginActivity activity = ((NewLoginActivity.AlipayLoginCallback) target).activity;
                activity.runOnUiSafe();
                try {
                    // A reply without a "data" object throws here, which skips saving and
                    // navigation and shows the alipay login error message instead.
                    JSONObject jsonObject = object.getJSONObject("data");
                    BaseStruct.LoginType type = BaseStruct.LoginType.ALIPAY;
                    // The login type is written into the data before it is saved, so the stored
                    // user info and the LoginParams posted below both carry it.
                    jsonObject.put("loginType", type.value());
                    activity.rtvtUtils.saveUserInfo(jsonObject);
                    // The login activity is finished before the optional jump to the home screen,
                    // which uses the stored current activity as its starting context.
                    activity.finish();
                    boolean firstCome = activity.firstCome;
                    if (firstCome) {
                        HomeNewActivity.start(activity.currentActivity);
                    }
                    LoginParams loginParams = new LoginParams(type, jsonObject);
                    // The login event goes out on the default EventBus after the user info is
                    // saved and navigation has started.
                    EventBus.getDefault().post(loginParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showMessage("alipay login error");
                }
                return;
            }
            case 2: {
                VideoActivityHolder holder = (VideoActivityHolder) target;
                VideoActivity activity = holder.activity;
                Object binding = activity.binding;
                // The activity's binding is held as Object, so it is cast to the video binding to
                // reach its views.
                VideoBinding videoBinding = (VideoBinding) binding;
                ImageView imageView = videoBinding.imageView;
                Bitmap bitmap = (Bitmap) payload;
                imageView.setImageBitmap(bitmap);
                // Hiding the progress view and showing the result view reveals the bitmap that was
                // just set.
                videoBinding.progressView.setVisibility(View.GONE);
                videoBinding.resultView.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                LiveTranscriptionAdapter adapter = (LiveTranscriptionAdapter) target;
                LiveTranscriptionAdapter.TranscriptionViewHolder viewHolder = (LiveTranscriptionAdapter.TranscriptionViewHolder) payload;
                // The payload must be the row's TranscriptionViewHolder, which the adapter uses to
                // focus its editor.
                adapter.focusEditor(viewHolder);
                return;
            }
            default: {
                LogRetryCallback callback = (LogRetryCallback) target;
                String payloadString = (String) payload;
                // Each payload becomes one line, because a newline is appended after it.
                callback.logger.eventStore.append(payloadString + "\n");
                return;
            }
        }
    }
}
