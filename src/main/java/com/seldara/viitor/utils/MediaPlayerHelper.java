/*
 * Static helpers around MediaPlayer and MediaMetadataRetriever for history audio. They prepare a
 * player from a file, read and set the play position, and read a file's duration. prepareFile
 * turns each problem into false plus a log with code 995. The position helpers fall back to 0 or
 * skip the call when the player is null or in the wrong state, and getDuration returns 0 when the
 * metadata cannot be read.
 */
package com.seldara.viitor.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.seldara.viitor.frame.BaseStruct;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.HashMap;
import android.media.MediaMetadataRetriever;

public final class MediaPlayerHelper {

    public static boolean prepareFile(MediaPlayer player, File file, long markId, BaseStruct.AudioFrom audioFrom) {
        // The checks run in order and the first one that fails sets the error, e.g. a missing file
        // gives "audio file not exists: " followed by its path.
        String error;
        if (player == null) {
            error = "MediaPlayer is null";
        } else if (file == null) {
            error = "audio file is null";
        } else if (!file.exists()) {
            error = "audio file not exists: " + file.getAbsolutePath();
        } else if (!file.canRead()) {
            error = "audio file not readable: " + file.getAbsolutePath();
        } else {
            try {
                // reset() returns a player that was used before to its idle state, so it can take
                // a new data source.
                player.reset();
                // The try-with-resources closes the stream as soon as setDataSource returns,
                // before prepare() runs.
                try (FileInputStream fis = new FileInputStream(file)) {
                    FileDescriptor fd = fis.getFD();
                    player.setDataSource(fd);
                }
                // prepare() is synchronous, so this call blocks until the file is ready or an
                // exception is thrown.
                player.prepare();
                return true;
            } catch (Exception e) {
                String msg = e.getMessage();
                // An exception with no message is named by its class, so the logged reason is
                // never blank.
                if (TextUtils.isEmpty(msg)) {
                    msg = e.getClass().getSimpleName();
                }
                error = "prepareFromFile failed: " + msg + ", path=" + file.getAbsolutePath();
            }
        }
        if (!error.isEmpty()) {
            // The log carries markId, the audioFrom name and the error text under the event
            // prepare_audioFile_error, in the "History" category, with code 995.
            HashMap<String, Object> map = new HashMap<>();
            map.put("markId", markId);
            map.put("audioFrom", audioFrom.name());
            map.put("result", error);
            LogAgentUtils.INSTANCE.sendLog("prepare_audioFile_error", "History", map, 995);
            return false;
        }
        return true;
    }

    public static int currentPosition(MediaPlayer player) {
        // A null player, or one whose position cannot be read in its current state, gives 0.
        if (player == null) return 0;
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException ignored) {
            return 0;
        }
    }

    public static void seekTo(MediaPlayer player, int positionMs) {
        if (player == null) return;
        try {
            // An IllegalStateException from a player in the wrong state is swallowed, so the seek
            // is skipped without notice.
            player.seekTo(positionMs);
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }


    /**
     * The length of an audio file in milliseconds, read from its metadata; 0 when it cannot be
     * read.
     */
    public static int getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is a decimal string in milliseconds. A missing value gives 0, and a
            // non-numeric value is caught below and also gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            // Release is tried even after a failure, and its own errors are ignored so they cannot
            // replace the value already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
