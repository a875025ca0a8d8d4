package com.seldara.viitor.activity;

import com.seldara.viitor.ViitorDBMangager;

/**
 * Writes one source and result pair of the text page to TextTranslateHistoryTable. It runs off the
 * UI thread; the creation time doubles as the markId the history opens it by.
 */
public final class TextTranslateHistorySaver implements Runnable {
    public final TextTranslateActivity activity;
    public final String source;
    public final String result;

    public TextTranslateHistorySaver(TextTranslateActivity activity, String source, String result) {
        this.activity = activity;
        this.source = source;
        this.result = result;
    }

    @Override
    public final void run() {
        TextTranslateActivity activity = this.activity;
        ViitorDBMangager.TextTranslateRow row = new ViitorDBMangager.TextTranslateRow();
        long now = System.currentTimeMillis();
        row.markId = now;
        row.createTime = now;
        row.srcLang = activity.sourceLanguage.codeValue;
        row.dstLang = activity.targetLanguage.codeValue;
        row.srcLangName = activity.sourceLanguage.showName;
        row.dstLangName = activity.targetLanguage.showName;
        row.sourceText = source;
        row.translateText = result;
        activity.rtvtUtils.database.getTextTranslateDao().insert(row);
    }
}
