package app.callbacks;

import app.ui.binding.ChatBinding;

import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.ChatLanguageSwitchListener;
import com.seldara.viitor.activity.LanguageUtils;
import com.seldara.viitor.frame.ApiConfig;

/**
 * The language picker of a translation screen closed; it has written the choice into the
 * screen's language objects. The screens that pass one: ChatActivity here.
 */
public final class ChatCallback implements LanguageUtils.ResultCallback {
    public final Object target;

    public ChatCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onFinished(boolean sourceChanged, boolean targetChanged) {
        ChatActivity activity = (ChatActivity) target;
        ChatBinding binding = (ChatBinding) activity.binding;
        binding.tvSourceLanguage.setText(activity.sourceLanguage.showName);
        binding.tvTargetLanguage.setText(activity.targetLanguage.showName);
        activity.adapter.setLanguages(activity.sourceLanguage, activity.targetLanguage);
        // A running dialogue goes on in the new languages: its stream is ended and a new one opened.
        if ((sourceChanged || targetChanged) && activity.running.get()) {
            activity.logWithTag("dialogue_switch_language", ApiConfig.DIALOGUE_TRANSLATE);
            activity.refreshPage();
            activity.rtvtUtils.stopSession(activity.sessionId.get());
            activity.startSession(new ChatLanguageSwitchListener(activity));
        }
    }
}
