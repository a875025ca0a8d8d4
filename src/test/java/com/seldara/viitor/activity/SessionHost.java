package com.seldara.viitor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.os.Looper;


import com.android.vending.billing.InAppBillingService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;


/**
 * The host's part in the screens' tests: a granted microphone that hears the voices given, and
 * Google Play's billing service.
 */
final class SessionHost {
    /** FileProvider keeps an authority's roots for the process, but each test has its own data folder. */
    static void freshFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private SessionHost() {
    }

    /**
     * Installs Google Play as the billing library finds and binds it: the stand-in billing service.
     * The app's billing client lives as long as the process, so one made in an earlier test's
     * Application is dropped.
     */
    static void playStoreInstalled() throws Exception {
        com.seldara.viitor.utils.BillingManager.INSTANCE.purchaseManager = null;
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(InAppBillingService.PACKAGE, InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(InAppBillingService.ACTION));
        Intent bind = new Intent(InAppBillingService.ACTION).setPackage(InAppBillingService.PACKAGE).setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new InAppBillingService());
    }

    /**
     * Grants the microphone and makes it hear, one after another, a second of silence and then a
     * tone of each frequency (Hz) for the given ms, and silence after that.
     */
    static void microphoneHears(int ms, double... frequencies) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            final int rate = record.getSampleRate();
            long position;

            private short next() {
                long segment = position * 1000L / rate / (ms + 1000L);
                long inSegment = position * 1000L / rate % (ms + 1000L);
                double value = segment < frequencies.length && inSegment >= 1000L
                        ? 16000 * Math.sin(2 * Math.PI * frequencies[(int) segment] * position / rate) : 0;
                position++;
                return (short) value;
            }

            private void pace(int samples) {
                try {
                    Thread.sleep(samples * 1000L / rate / 4);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean block) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = next();
                }
                pace(size);
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = next();
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                pace(size / 2);
                return size;
            }
        }));
    }

    /** Runs the main looper's work for about ms while other threads go on, or until done says yes. */
    static void idleUntil(int ms, Callable<Boolean> done) throws Exception {
        for (int waited = 0; waited < ms && !done.call(); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Asks the database off the main thread, as Room wants. */
    static <T> T query(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get(10, TimeUnit.SECONDS);
    }
}
