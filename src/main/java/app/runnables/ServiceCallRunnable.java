/*
 * Runs one of two deferred service actions chosen by an integer kind: kind 3 installs an
 * ImageAvailableSaver on an ImageReader with callbacks on the given handler, and any kind above 3
 * or below 0 posts a create-order request. Kinds 0 to 2 do nothing.
 */
package app.runnables;

import android.media.ImageReader;
import android.os.Handler;

import com.seldara.viitor.utils.ImageAvailableSaver;
import com.seldara.viitor.utils.CreateOrderCallback2;

import org.json.JSONObject;

public final class ServiceCallRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ServiceCallRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object p = payload;
        Object t = target;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3: {
                ImageReader reader = (ImageReader) t;
                Handler handler = (Handler) p;
                ImageAvailableSaver listener = new ImageAvailableSaver();
                // The listener's callbacks run on the handler's thread, and a fresh listener is
                // made each time this runs, replacing any earlier one.
                reader.setOnImageAvailableListener(listener, handler);
                return;
            }
            default: {
                CreateOrderCallback2 callback = (CreateOrderCallback2) t;
                String url = "https://orders.example/service/order/create";
                // The order JSON in the payload is posted to a fixed endpoint through the billing
                // manager's utils, and the same callback object receives the response.
                callback.billingManager.rtvtUtils.postRequest(url, (JSONObject) p, callback);
            }
        }
    }
}
