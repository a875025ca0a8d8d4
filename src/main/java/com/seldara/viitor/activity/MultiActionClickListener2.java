/*
 * A single click listener class serving several screens. The constructor's type picks the action,
 * and b holds the object that action casts to. Types 0 to 7 toggle an agreement box, run a task,
 * open email sign-in, close a screen, share a referral link, dismiss a memo banner, swap the
 * source and target languages, or dismiss a dialog. Any other type does nothing.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ui.binding.ButtonCheckBinding;
import databinding.ActivityVoiceBinding;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.PreferenceStore;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object b;

    public MultiActionClickListener2(int type, Object target) {
        this.type = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.b;
        switch (this.type) {
            case 0:
                AccountCancelActivity accountCancelActivity = (AccountCancelActivity) target;
                ((ButtonCheckBinding) accountCancelActivity.binding).checkbox.setChecked(!accountCancelActivity.agreed);
                // The checkbox is set from the negated flag first and the flag is flipped
                // afterwards, so both end with the same new value.
                accountCancelActivity.agreed = !accountCancelActivity.agreed;
                return;
            case 1:
                ((CustomPlatformAddTask) target).run();
                return;
            case 2:
                LoginGoogleActivity loginGoogleActivity = (LoginGoogleActivity) target;
                loginGoogleActivity.getClass();
                Intent intent = new Intent(loginGoogleActivity, LoginEmailActivity.class);
                intent.putExtra("isEmailReg", false);
                intent.putExtra("backEmailLogin", true);
                // The email screen is started through signInLauncher, so its result returns to the
                // sign-in activity.
                loginGoogleActivity.signInLauncher.launch(intent, null);
                return;
            case 3:
                ((ScreenTranslateStyleActivity) target).finish();
                return;
            case 4:
                ShareAppActivity shareAppActivity = (ShareAppActivity) target;
                shareAppActivity.trackShareClick("telegram");
                String referralLink = shareAppActivity.getReferralLink();
                // A null or empty referral link falls back to a fixed site address, so the share
                // URL always carries a link.
                if (referralLink == null || referralLink.isEmpty()) {
                    referralLink = "https://www.service.example";
                }
                // The link and the share text are URL-encoded into the share URL's query, and
                // openWithApp also receives two app package names.
                shareAppActivity.openWithApp("https://t.me/share/url?url=" + ShareAppActivity.urlEncode(referralLink) + "&text=" + ShareAppActivity.urlEncode(shareAppActivity.getShareText()), "org.telegram.messenger", "org.telegram.messenger.web");
                return;
            case 5:
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) target;
                textTranslateActivity.getClass();
                textTranslateActivity.sendLogWithMap("memo_close_click", "Memo", app.analytics.TrackParams.of("banner", "text_translate", "page_banner_01"));
                PreferenceStore preferenceStore = textTranslateActivity.rtvtUtils.preferenceStore;
                // Two preference keys are set to true before the banner's root view is hidden.
                preferenceStore.putBoolean("memo_feature_banner_dismissed", true);
                preferenceStore.putBoolean("live_transcription_mem_try_dismissed", true);
                textTranslateActivity.binding.translationPair.rootView.setVisibility(View.GONE);
                return;
            case 6:
                VoiceActivity voiceActivity = (VoiceActivity) target;
                BaseStruct.NameValue source = voiceActivity.sourceLang;
                // The old source is copied first because sourceLang is replaced on the next line;
                // for example, source en and target fr become source fr and target en.
                BaseStruct.LanguageNameShow oldSource = new BaseStruct.LanguageNameShow(source.showName, source.codeValue);
                voiceActivity.sourceLang = new BaseStruct.LanguageNameShow(voiceActivity.targetLang.showName, voiceActivity.targetLang.codeValue);
                voiceActivity.targetLang = new BaseStruct.LanguageNameShow(oldSource.showName, oldSource.codeValue);
                ((ActivityVoiceBinding) voiceActivity.binding).sourceLangText.setText(voiceActivity.sourceLang.showName);
                ((ActivityVoiceBinding) voiceActivity.binding).targetLangText.setText(voiceActivity.targetLang.showName);
                // The history adapter, the timbre view and the vocabulary are refreshed with the
                // swapped pair.
                voiceActivity.adapter.setHistoryLang(voiceActivity.sourceLang, voiceActivity.targetLang);
                voiceActivity.updateTimbreView();
                voiceActivity.audioController.syncVocabulary();
                // A session is restarted only while translation is running, so the running session
                // picks up the new language direction.
                if (voiceActivity.translating.get()) {
                    voiceActivity.restartSession();
                    return;
                }
                return;
            case 7:
                ((Dialog) target).dismiss();
                return;
            default:
                return;
        }
    }
}
