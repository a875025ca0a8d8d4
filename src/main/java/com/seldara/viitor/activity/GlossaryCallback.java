package com.seldara.viitor.activity;

import com.seldara.viitor.utils.GlossaryPresenter;

/**
 * The glossary the settings dialog edits: the one selected in its floating-subtitle settings.
 */
public final class GlossaryCallback implements GlossaryPresenter.VocabularySource {
    public final FloatingConfigController controller;

    public GlossaryCallback(FloatingConfigController controller) {
        this.controller = controller;
    }

    @Override
    public String getCurrentId() {
        return controller.currentInfo != null ? controller.currentInfo.selectedGlossaryId : "";
    }
}
