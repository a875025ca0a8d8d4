/*
 * Two unrelated static helpers: one moves a file with Files.move under the given copy options and
 * passes IOException up; the other builds a low-importance notification channel with a fixed
 * display name.
 */
package app.dispatch3;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NotificationFileHelper {
    public static void moveFile(Path source, Path target, CopyOption[] options) throws IOException {
        Files.move(source, target, options);
    }

    public static NotificationChannel createChannel(String channelId) {
        return new NotificationChannel(channelId, "Parlo录音服务", NotificationManager.IMPORTANCE_LOW);
    }
}
