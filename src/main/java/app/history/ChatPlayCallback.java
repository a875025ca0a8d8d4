/*
 * Reports playback time updates back to a chat screen.
 */
package app.history;


import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.ChatRetryTask;
import com.seldara.viitor.frame.TimeListener;

/**
 * 按所包装对象的类型处理回调。
 */
public final class ChatPlayCallback implements TimeListener {
    /**
     * Must be a ChatActivity for onTimeUpdate; any other type throws
     * ClassCastException.
     */
    public final Object target;
    public ChatPlayCallback(Object target) {
        this.target = target;
    }
    @Override
    public void onTimeUpdate(long markId) {
        ((ChatActivity)target).speaking = false;
        ((ChatActivity)target).runOnUiThread(new ChatRetryTask((ChatActivity) target, markId));
    }
}

