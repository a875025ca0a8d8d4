package app.callbacks;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import load.Request;
import load.RequestCallback;
import player.MediaPlayerWrapper;
import result.ResultSource;
import util.Invocable;

import java.io.IOException;
import java.util.Map;

/**
 * kind decides what target must be for invoke. For kind 0 it is a Request; for every other kind it
 * is a ResultSource. onStatus, track and onComplete cast target to their own types whatever kind
 * holds, so each instance works for only one of these uses.
 */
public final class DialogResultHandler implements Invocable.InvocableAction, WebDialog.OnCompleteListener, GlossaryPresenter.EventTracker, NetworkStatusIndicator.StatusListener {
    public final Object target;
    public final int kind;

    /**
     * Only request is kept and kind is set to 0, so invoke reports this request as failed.
     */
    public DialogResultHandler(ActionTarget.ActionArg extractor, RequestCallback handler, Request request, IOException error, boolean shouldThrowError) {
        this.kind = 0;
        this.target = request;
    }

    public DialogResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStatus(String message) {
        ((LiveVoiceTranscriptionActivity) this.target).showDialogMessage(message);
    }

    @Override
    public void track(String eventName, Map params) {
        ((FloatingConfigController) this.target).activity.sendLogWithMap(eventName, ApiConfig.FLOAT_SUB, params);
    }

    @Override
    public void invoke(Object actionTarget) {
        switch (this.kind) {
            case 0:
                ((ActionTarget) actionTarget).onRequestFailed((Request) this.target);
                return;

            // This branch takes every kind other than 0.
            default:
                ((MediaPlayerWrapper.ResultConsumer) actionTarget).consume(((ResultSource) this.target).value);
                return;
        }
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException facebookException) {
        FacebookDialogFragment.i((FacebookDialogFragment) this.target, bundle, facebookException);
    }
}
