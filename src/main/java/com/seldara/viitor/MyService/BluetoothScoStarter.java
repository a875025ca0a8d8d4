package com.seldara.viitor.MyService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

/**
 * Restarts Bluetooth SCO and starts the recorder once SCO reports connected, retrying a limited
 * number of times.
 */
public final class BluetoothScoStarter implements Runnable {
    public final ScreenAudioRecorderService.ScoRetryState scoState;

    public BluetoothScoStarter(ScreenAudioRecorderService.ScoRetryState scoState) {
        this.scoState = scoState;
    }

    @Override
    public void run() {
        // 关闭 蓝牙sco 通道
        scoState.service.audioManager.stopBluetoothSco();
        // 打开 蓝牙sco 通道
        scoState.service.audioManager.startBluetoothSco();
        // 必须调用startBluetoothSco后才会发送广播
        scoState.retryCount = 0;
        // Registered after startBluetoothSco, and state updates arrive through this receiver.
        scoState.service.mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                boolean bluetoothScoOn = scoState.service.audioManager.isBluetoothScoOn();
                Log.i("rtcsdk", "onReceive state=" + state + ",bluetoothScoOn=" + bluetoothScoOn);

                // Only CONNECTED counts as success. CONNECTING is ignored; every other state
                // counts as a failed attempt.
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                    // 蓝牙SCO已连接，开始录音并取消注册的广播接收器
                    Log.e("rtcsdk", "onReceive success!");
                    scoState.service.audioManager.setBluetoothScoOn(true);
                    new Thread(scoState.service.new RealStartRecorder()).start();
                    scoState.service.mContext.unregisterReceiver(this);
                } else if (AudioManager.SCO_AUDIO_STATE_CONNECTING != state) {
                    // Sleeps 500 ms on the receiver's thread before retrying.
                    Log.e("rtcsdk", "onReceive failed index=" + scoState.retryCount);
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Counts 0 to 4 each trigger a retry, so the sixth non-connected update
                    // unregisters the receiver without recording.
                    if (scoState.retryCount < 5) {
                        scoState.service.audioManager.startBluetoothSco();
                    } else {
                        scoState.service.mContext.unregisterReceiver(this);
                    }
                    scoState.retryCount++;
                }
            }
        }, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
    }
}
