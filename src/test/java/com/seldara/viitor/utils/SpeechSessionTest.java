/*
 * Runs the voice screen end to end under Robolectric. It opens a stream through the screen, feeds
 * one second of synthetic tone through RTVTUtils and stops the stream. It then polls the screen's
 * adapter until a row holds the expected recognized text and, as its translation, that text
 * prefixed by the target language code in brackets.
 */
package com.seldara.viitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechSessionTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("viitor.server", StandInServer.start());
    }

    /** 20 ms of a 440 Hz tone at half scale, 16 kHz 16-bit mono PCM. */
    private static byte[] loudFrame(int index) {
        // 320 samples at 16000 Hz last 20 ms, and each 16-bit sample takes two bytes, so the frame
        // is 640 bytes; amplitude 16000 is about half of the 32767 maximum.
        ByteBuffer pcm = ByteBuffer.allocate(640).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 320; i++) {
            // Counting samples from index * 320 keeps the sine's phase running on across frames,
            // so frame 1 continues at sample 320 instead of restarting at zero.
            pcm.putShort((short) (16000 * Math.sin(2 * Math.PI * 440 * (index * 320 + i) / 16000.0)));
        }
        return pcm.array();
    }

    @Test
    public void loudSpeechComesBackRecognizedAndTranslatedOnTheVoiceScreen() throws Exception {
        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        RTVTUtils utils = RTVTUtils.INSTANCE;
        assertSame(screen, RTVTUtils.getTopActivity());

        CountDownLatch started = new CountDownLatch(1);
        screen.startTranslate(new ProgressCallback() {
            @Override
            public void onSuccess() {
                started.countDown();
            }
        });
        // The success callback may come on another thread, so the latch lets the test wait for it
        // and fails after 10 seconds.
        assertTrue("no stream opened", started.await(10, TimeUnit.SECONDS));
        long streamId = utils.streamId.get();
        assertTrue(streamId > 0L);
        assertTrue(utils.loginInfo.loginToken.startsWith("standin-rtvt-"));
        screen.setRecording(true);

        // 50 frames of 20 ms make 1000 ms of sound, which is the number in the expected text
        // below.
        for (int i = 0; i < 50; i++) {
            utils.sendAudio(loudFrame(i));
        }
        utils.stopSession(streamId);

        String src = "1000 ms of sound above silence";
        String dst = "[" + screen.targetLang.codeValue + "] " + src;
        BaseStruct.TranslateEntity row = null;
        for (int wait = 0; wait < 100 && row == null; wait++) {
            Thread.sleep(50);
            // Each round sleeps 50 ms and then runs the work queued on the main looper, and the
            // search gives up after 100 rounds, about 5 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (screen.adapter.entities) {
                for (BaseStruct.TranslateEntity entity : screen.adapter.entities) {
                    if (src.equals(entity.srctext) && dst.equals(entity.dsttext)) {
                        row = entity;
                    }
                }
            }
        }
        assertTrue("no final row in " + screen.adapter.entities.size() + " rows", row != null);
        assertEquals(streamId, row.streamId);
        utils.stopTranslate();
    }
}
