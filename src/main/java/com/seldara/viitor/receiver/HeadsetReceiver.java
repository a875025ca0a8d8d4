package com.seldara.viitor.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for Bluetooth headset connection changes and wired headset plug events, and tells the
 * callback whether a headset is now in use (1) or gone (0).
 */
public class HeadsetReceiver extends BroadcastReceiver {

    public interface Callback {
        /** 1 when a headset is connected, 0 when it was removed. */
        void onHeadsetChanged(int state);
    }

    public Callback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // "state" is 1 when plugged and 0 when unplugged.
            notifyState(intent.getIntExtra("state", 0));
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            // Connecting and disconnecting are passing states; only the settled ones switch audio.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                notifyState(1);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                notifyState(0);
            }
        }
    }

    private void notifyState(int state) {
        if (callback != null) {
            callback.onHeadsetChanged(state);
        }
    }
}
