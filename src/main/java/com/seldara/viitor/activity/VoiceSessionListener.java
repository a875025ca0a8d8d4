/*
 * Adapts a session start for the voice screen. Progress delivers the stream id, which is stored
 * along with the translating state, source name and timbre key before the wrapped callback gets
 * onSuccess. Errors pass straight through.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

/** Records the stream id and audio source, then reports success to the wrapped callback. */
public final class VoiceSessionListener implements ProgressCallback {

    public final VoiceActivity activity;
    public final ProgressCallback callback;

    public VoiceSessionListener(VoiceActivity activity, ProgressCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public final void onError(int code, String message) {
        callback.onError(code, message);
    }


    @Override
    public final void onProgress(long id) {
        VoiceActivity activity = this.activity;
        activity.streamId.set(id);
        BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.VoiceTranslate;
        // All activity and RTVTUtils state is set before callback.onSuccess, so the callback
        // already sees the stream id, translateFrom and timbre key.
        activity.rtvtUtils.translating.set(true);
        activity.rtvtUtils.translateFrom = audioFrom.name();
        activity.defaultTimbreKey = activity.rtvtUtils.getTimbreKey(activity.sourceLang.codeValue, audioFrom);
        callback.onSuccess();
    }
}
