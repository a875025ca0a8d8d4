/*
 * On success, writes the whole shared comic translation map to preferences as Gson JSON under
 * "ComicTranslate", then posts SucceededTasksRunnable with the saveId to the UI thread; onError
 * does nothing.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

public final class SaveCallback implements CompletionCallback {
    public final ComicShowResultActivity activity;
    public final long saveId;

    public SaveCallback(ComicShowResultActivity activity, long saveId) {
        this.activity = activity;
        this.saveId = saveId;
    }

    @Override
    public final void onSuccess() {
        RTVTUtils utils = activity.rtvtUtils;
        PreferenceStore preferenceStore = utils.preferenceStore;
        String json = utils.gson.toJson(utils.comicTranslateMap);
        // commit writes synchronously, so the JSON is stored before the UI runnable is posted.
        preferenceStore.prefsEditor.putString("ComicTranslate", json).commit();
        activity.runOnUiThread(new SucceededTasksRunnable(this, saveId));
    }

    @Override
    public final void onError() {
    }
}
