package language;

import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.utils.SyncedStringCallback;
import com.seldara.viitor.utils.UpdateCheckCallback;

/**
 * The language info fetched because the server's hash differs from the kept one: it is applied and
 * kept (SyncedStringCallback), then its hash is kept for the next start's check.
 */
public final class LanguageInfoHandler implements ProgressCallback {
    public final UpdateCheckCallback check;
    public final String md5;

    public LanguageInfoHandler(UpdateCheckCallback check, String md5) {
        this.check = check;
        this.md5 = md5;
    }

    @Override
    public void onSuccess(String body) {
        new SyncedStringCallback(check.utils).onSuccess(body);
        check.utils.preferenceStore.putString("LanguageInfoMd5", md5);
    }
}
