package com.seldara.viitor.activity;

public final class LanguageSwitchHolder {

    public final SwitchLanguageActivity activity;
    public final String language;

    public LanguageSwitchHolder(SwitchLanguageActivity switchLanguageActivity, String language) {
        this.activity = switchLanguageActivity;
        this.language = language;
    }
}
