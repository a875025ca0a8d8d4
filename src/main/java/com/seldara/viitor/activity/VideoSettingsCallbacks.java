package com.seldara.viitor.activity;

import android.net.NetworkInfo;

import appupdate.AppUpdateListener;

import async.SuccessTask;

import app.ui.binding.VideoBinding;

import com.seldara.viitor.frame.BaseStruct;

import construct.ObjectConstructor;

import errors.ConstructionException;

import handlers.ResultHandler;

import listeners.ListenerEvent;

import media.ResultSource;

import network.NetworkMonitor;

import playback.MediaPlayerWrapper;

/**
 * One class serving several single-method interfaces. Each method casts target to the type it
 * expects.
 */
public final class VideoSettingsCallbacks implements LanguageUtils.ResultCallback, ObjectConstructor, AppUpdateListener, ListenerEvent, SuccessTask.InvocableAction {
    public final Object target;

    public VideoSettingsCallbacks(Object video_act) {
        this.target = video_act;
    }

    @Override
    public void onFinished(boolean z, boolean z2) {
        int i = VideoActivity.INITIAL_INDEX;
        VideoActivity videoActivity = (VideoActivity) this.target;
        ((VideoBinding) videoActivity.binding).sourceLanguageText.setText(videoActivity.srcLanguage.showName);
        ((VideoBinding) videoActivity.binding).targetLanguageText.setText(videoActivity.dstLanguage.showName);
        LanguageUtils.applyEnabledState(((VideoBinding) videoActivity.binding).sourceLanguageView, videoActivity.srcLanguage);
        BaseStruct.NameValue nameValue = videoActivity.dstLanguage;
        // Only a concrete target language is saved. "auto" or no choice leaves the stored value
        // untouched.
        if (nameValue != null && !"auto".equals(nameValue.codeValue)) {
            videoActivity.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.CameraTrans, "", videoActivity.dstLanguage.codeValue);
        }
        // A running translation is switched to the new languages; otherwise the labels alone show
        // the choice.
        if (videoActivity.translating) {
            videoActivity.changeLanguage(z, z2);
        }
    }

    @Override
    public Object construct() {
        // Always throws, using target as the message.
        throw new ConstructionException((String) this.target);
    }

    @Override
    public Object get() {
        NetworkMonitor.NetworkType typeString;
        NetworkInfo activeNetworkInfo = ((NetworkMonitor) this.target).connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, yields null rather than a label.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return null;
        } else {
            int type = activeNetworkInfo.getType();
            // TYPE_MOBILE (0) is graded by subtype, TYPE_WIFI (1) is WiFi, and anything else is
            // Unknown.
            if (type == 0) {
                // Subtypes are TelephonyManager NETWORK_TYPE codes, for example 13 (LTE) is 4G and
                // 20 (NR) is 5G. Unlisted codes become Unknown.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        typeString = NetworkMonitor.NetworkType.Mobile2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        typeString = NetworkMonitor.NetworkType.Mobile3G;
                        break;
                    case 13:
                    case 18:
                    case 19:
                        typeString = NetworkMonitor.NetworkType.Mobile4G;
                        break;
                    case 20:
                        typeString = NetworkMonitor.NetworkType.Mobile5G;
                        break;
                    default:
                        typeString = NetworkMonitor.NetworkType.Unknown;
                        break;
                }
            } else if (type != 1) {
                typeString = NetworkMonitor.NetworkType.Unknown;
            } else {
                typeString = NetworkMonitor.NetworkType.WiFi;
            }
        }
        return typeString.label;
    }

    @Override
    public void invoke(Object obj) {
        ((MediaPlayerWrapper.ResultConsumer) obj).onResult(((ResultSource) this.target).result);
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultHandler) this.target).invoke(obj);
    }
}
