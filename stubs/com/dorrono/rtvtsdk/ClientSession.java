package com.dorrono.rtvtsdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vendor's real-time translation SDK: the client. It opens no connection: a
 * login checks the token here, and each stream works out what it pushes from the audio it is
 * sent, 16 kHz 16-bit little-endian mono PCM (a 20 ms frame is 640 bytes).
 *
 * A frame whose RMS level is above 1% of full scale counts as sound. A segment starts with the
 * first such frame and ends after 500 ms of silence or when the stream stops. While it runs,
 * every 200 ms of audio gives temporary results; its end gives the final recognition, the final
 * translation and, when speech was asked for, the segment's audio as speech. The recognized text
 * says how many ms of sound above silence the segment held, and the translation is that line
 * marked with the target language. A stream without a target language only recognizes.
 * A dialogue stream (extras audioFrom "DialogueTranslate") hears two speakers, told apart by the
 * pitch of their voice (zero crossings): the first voice speaks the source language; a segment
 * whose pitch is more than 1.5 times higher or lower is the other speaker, recognized in the
 * target language and translated into the source language.
 *
 * Answers and pushes come on one background thread per client, as a network client's would.
 */
public class ClientSession extends RTVTCore {
    private static final int SAMPLE_RATE = 16000;
    private static final double SILENCE_RMS = 327.67;
    private static final long TEMP_INTERVAL_MS = 200L;
    private static final long END_SILENCE_MS = 500L;
    /** Tokens carry their issue time in seconds and are taken for a day. */
    private static final long TOKEN_LIFETIME_S = 24L * 3600L;
    /** Audio a user may stream per day, in ms; the system property rtvt.dailyQuotaMs sets it, 0 is no limit. */
    private static final long DAILY_QUOTA_MS = Long.getLong("rtvt.dailyQuotaMs", 0L);
    /** ms of audio streamed per user and day ("uid:day"), shared by all clients. */
    private static final Map<String, Long> usage = new ConcurrentHashMap<>();
    private static final AtomicLong nextStreamId = new AtomicLong(0L);
    private static final AtomicInteger nextConnectionId = new AtomicInteger(0);

    public final Context context;
    public final long pid;
    /** Id of the current connection, 0 while there is none. */
    public final AtomicInteger connectionId = new AtomicInteger(0);
    public volatile CloseReason closeReason = CloseReason.None;
    public final AtomicBoolean reloginRunning = new AtomicBoolean(false);
    public final AtomicBoolean reloginCancelled = new AtomicBoolean(false);
    public final ErrorLog logger = new ErrorLog();

    private volatile ConnectionState state = ConnectionState.Closed;
    private volatile String token = "";
    private volatile long tokenTs;
    private volatile String uid = "";
    // Streams are only touched on the network thread.
    private final Map<Long, Stream> streams = new HashMap<>();
    private final ExecutorService network = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "rtvt-network");
        thread.setDaemon(true);
        return thread;
    });

    public static final class ErrorLog {
        public void error(String message) {
            Log.e("RTVT", message);
        }
    }

    public ClientSession(long pid, RTVTListener listener, Context context) {
        this.pid = pid;
        this.listener = listener;
        this.context = context;
    }

    public static ClientSession create(long pid, RTVTListener listener, Context context) {
        return new ClientSession(pid, listener, context);
    }

    /** ts is the token's issue time in seconds, as the app's server gives it with the token. */
    public void login(long ts, AuthCallback callback, String token, String uid, String deviceId, String language) {
        state = ConnectionState.Connecting;
        network.execute(() -> {
            VoiceResponse answer = checkToken(token, ts);
            if (answer != null) {
                state = ConnectionState.Closed;
                callback.onFailure(answer);
                return;
            }
            this.token = token;
            this.tokenTs = ts;
            this.uid = uid;
            connect();
            callback.onSuccess();
        });
    }

    public boolean isOnline() {
        return state == ConnectionState.Connected;
    }

    public String getServerIp() {
        return "127.0.0.1";
    }

    /**
     * Opens a stream. tts asks for the speech of each final translation; voiceType and extras are
     * taken as given, for this stand-in does not synthesize voices or use prompts.
     */
    public void startTranslate(String srcLanguage, String destLanguage, boolean tts, String voiceType, String userId,
                               JSONObject extras, StreamCallback callback) {
        network.execute(() -> {
            if (!isOnline()) {
                callback.onFailure(new VoiceResponse(800002, "not logged in"));
                return;
            }
            if (quotaUsedUp()) {
                callback.onFailure(new VoiceResponse(800107, "daily quota used up"));
                return;
            }
            Stream stream = new Stream(nextStreamId.incrementAndGet(), srcLanguage, destLanguage, tts);
            stream.twoSpeakers = extras != null && "DialogueTranslate".equals(extras.optString("audioFrom"));
            streams.put(stream.id, stream);
            callback.onSuccess(stream.id);
        });
    }

    /** seq and ts are the caller's frame number and capture time; the stand-in keeps the order of arrival. */
    public void sendVoice(long streamId, long seq, byte[] voiceData, long ts, AuthCallback callback) {
        network.execute(() -> {
            if (!isOnline()) {
                callback.onFailure(new VoiceResponse(800002, "not logged in"));
                return;
            }
            Stream stream = streams.get(streamId);
            if (stream == null) {
                callback.onFailure(new VoiceResponse(800200, "stream " + streamId + " not found"));
                return;
            }
            if (quotaUsedUp()) {
                callback.onFailure(new VoiceResponse(800107, "daily quota used up"));
                return;
            }
            stream.feed(voiceData);
            callback.onSuccess();
        });
    }

    /** Ends a stream; a segment still open gets its final results first. */
    public void stopTranslate(long streamId) {
        network.execute(() -> {
            Stream stream = streams.remove(streamId);
            if (stream != null) {
                stream.finish();
            }
        });
    }

    /** Logs out and drops every stream without further results. */
    public void close() {
        closeReason = CloseReason.ByUser;
        network.execute(this::clearConnection);
    }

    public ConnectionState getConnectionState() {
        return state;
    }

    public void clearConnection() {
        state = ConnectionState.Closed;
        connectionId.set(0);
        network.execute(streams::clear);
    }

    /** Logs in again with the last token; run by ReloginTask. */
    public void relogin() {
        network.execute(() -> {
            boolean ok = !reloginCancelled.get() && checkToken(token, tokenTs) == null;
            if (ok) {
                connect();
            }
            reloginFinished(1, ok);
        });
    }

    public void reloginFinished(int reloginCount, boolean successful) {
        reloginRunning.set(false);
        VoiceResponse answer = successful ? new VoiceResponse(0, "") : new VoiceResponse(800002, "relogin failed");
        listener.reloginCompleted(successful, answer, reloginCount);
    }

    private void connect() {
        closeReason = CloseReason.None;
        reloginCancelled.set(false);
        connectionId.set(nextConnectionId.incrementAndGet());
        state = ConnectionState.Connected;
    }

    private static VoiceResponse checkToken(String token, long ts) {
        if (token == null || token.isEmpty()) {
            return new VoiceResponse(800101, "token is empty");
        }
        if (System.currentTimeMillis() / 1000L - ts > TOKEN_LIFETIME_S) {
            return new VoiceResponse(800101, "token expired");
        }
        return null;
    }

    private String usageKey() {
        return uid + ":" + System.currentTimeMillis() / 86400000L;
    }

    private boolean quotaUsedUp() {
        return DAILY_QUOTA_MS > 0L && usage.getOrDefault(usageKey(), 0L) >= DAILY_QUOTA_MS;
    }

    private static double rms(byte[] pcm) {
        ByteBuffer buffer = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        int samples = pcm.length / 2;
        if (samples == 0) {
            return 0.0;
        }
        double sum = 0.0;
        for (int i = 0; i < samples; i++) {
            double sample = buffer.getShort(i * 2);
            sum += sample * sample;
        }
        return Math.sqrt(sum / samples);
    }

    /** A WAV file holding the given 16 kHz mono PCM. */
    private static byte[] wav(byte[] pcm) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(pcm.length);
        byte[] out = new byte[44 + pcm.length];
        System.arraycopy(header.array(), 0, out, 0, 44);
        System.arraycopy(pcm, 0, out, 44, pcm.length);
        return out;
    }

    private final class Stream {
        final long id;
        /** The first of the source languages the app named. */
        final String srcLanguage;
        final String destLanguage;
        final boolean tts;
        /** Wall-clock time the stream opened: results carry times as epoch ms, unique across streams. */
        final long openedAt = System.currentTimeMillis();
        long audioMs;
        /** Start of the open segment in ms of stream audio, -1 while none is open. */
        long segmentStartMs = -1L;
        long soundMs;
        long silenceMs;
        long lastTempMs;
        long lastTempSoundMs;
        final ByteArrayOutputStream segmentPcm = new ByteArrayOutputStream();
        boolean twoSpeakers;
        /** Pitch in Hz of the first voice of a dialogue stream, 0 until one was heard. */
        double firstVoiceHz;

        Stream(long id, String srcLanguage, String destLanguage, boolean tts) {
            this.id = id;
            this.srcLanguage = srcLanguage.split(",")[0];
            this.destLanguage = destLanguage;
            this.tts = tts;
        }

        void feed(byte[] frame) {
            long frameMs = frame.length / 2 * 1000L / SAMPLE_RATE;
            usage.merge(usageKey(), frameMs, Long::sum);
            boolean sound = rms(frame) > SILENCE_RMS;
            if (segmentStartMs < 0L) {
                if (!sound) {
                    audioMs += frameMs;
                    return;
                }
                segmentStartMs = audioMs;
                lastTempMs = audioMs;
                lastTempSoundMs = 0L;
                soundMs = 0L;
                silenceMs = 0L;
                segmentPcm.reset();
            }
            audioMs += frameMs;
            segmentPcm.write(frame, 0, frame.length);
            if (sound) {
                soundMs += frameMs;
                silenceMs = 0L;
            } else {
                silenceMs += frameMs;
            }
            if (silenceMs >= END_SILENCE_MS) {
                finish();
            } else if (audioMs - lastTempMs >= TEMP_INTERVAL_MS && soundMs > lastTempSoundMs) {
                // Temporary results come only when there was more sound since the last ones.
                lastTempMs = audioMs;
                lastTempSoundMs = soundMs;
                push(false);
            }
        }

        void finish() {
            if (segmentStartMs < 0L) {
                return;
            }
            push(true);
            if (tts && !destLanguage.isEmpty()) {
                // The speech is the segment's audio up to its last sound.
                byte[] pcm = segmentPcm.toByteArray();
                int length = (int) ((audioMs - silenceMs - segmentStartMs) * SAMPLE_RATE / 1000L * 2L);
                listener.ttsResult(id, openedAt + segmentStartMs, destLanguage, wav(Arrays.copyOf(pcm, Math.min(length, pcm.length))));
            }
            segmentStartMs = -1L;
        }

        /** Mean pitch of the segment's sound so far: zero crossings per second of sound over two. */
        double pitchHz() {
            byte[] pcm = segmentPcm.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
            int crossings = 0;
            for (int i = 1; i < pcm.length / 2; i++) {
                if ((buffer.getShort((i - 1) * 2) < 0) != (buffer.getShort(i * 2) < 0)) {
                    crossings++;
                }
            }
            return soundMs == 0L ? 0.0 : crossings / 2.0 / (soundMs / 1000.0);
        }

        void push(boolean fin) {
            long startTs = openedAt + segmentStartMs;
            long endMs = openedAt + audioMs - silenceMs;
            long recTs = System.currentTimeMillis();
            String text = soundMs + " ms of sound above silence";
            String heard = srcLanguage;
            String into = destLanguage;
            double pitch = twoSpeakers && !destLanguage.isEmpty() ? pitchHz() : 0.0;
            if (pitch > 0.0 && firstVoiceHz == 0.0 && fin) {
                firstVoiceHz = pitch;
            } else if (pitch > 0.0 && firstVoiceHz > 0.0 && Math.max(pitch, firstVoiceHz) > 1.5 * Math.min(pitch, firstVoiceHz)) {
                heard = destLanguage;
                into = srcLanguage;
            }
            if (fin) {
                listener.recognizedResult(id, startTs, endMs, recTs, heard, text);
            } else {
                listener.recognizedTempResult(id, startTs, endMs, recTs, heard, text);
            }
            if (destLanguage.isEmpty()) {
                return;
            }
            String translation = "[" + into + "] " + text;
            if (fin) {
                listener.translatedResult(id, startTs, endMs, recTs, into, translation);
            } else {
                listener.translatedTempResult(id, startTs, endMs, recTs, into, translation);
            }
        }
    }
}
