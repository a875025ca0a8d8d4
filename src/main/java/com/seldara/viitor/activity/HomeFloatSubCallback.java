/*
 * Connects the floating configuration controller back to the home activity. Applying starts audio
 * translation from the floating subtitle source. Language changes are copied into the activity and
 * its views refreshed. The recorder service comes from the shared service holder. On dismissal,
 * the chosen record mode is copied back before the views refresh.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.frame.BaseStruct;

import app.service.ServiceHolder;

public final class HomeFloatSubCallback implements FloatingConfigController.FloatingConfigHost {
    public final HomeNewActivity activity;

    public HomeFloatSubCallback(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        BaseStruct.AudioFrom from = BaseStruct.AudioFrom.FloatSub;
        boolean flag = HomeNewActivity.languageSwitched;
        activity.startAudioTranslate(from);
    }

    @Override
    public void onLanguagesChanged(BaseStruct.NameValue source, BaseStruct.NameValue target) {
        activity.sourceLanguage = source;
        activity.targetLanguage = target;
        activity.updateLanguageViews();
        activity.refreshViews();
    }

    @Override
    public ScreenAudioRecorderService getRecorderService() {
        return ServiceHolder.service;
    }

    @Override
    public void onDismissed() {
        activity.recordMode = activity.rtvtUtils.floatingInfo.recordMode;
        activity.refreshViews();
    }
}
