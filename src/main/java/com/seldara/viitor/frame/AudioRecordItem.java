/*
 * One captured utterance: its source, its time, the recognized text and its translation, which are
 * all fixed once built, plus a mutable checked flag used for selection. The three-argument
 * constructor sets the translation to an empty string, not null.
 */
package com.seldara.viitor.frame;

public final class AudioRecordItem {
    public final BaseStruct.AudioFrom source;
    public final long timestamp;
    public final String text;
    public final String translation;
    /**
     * Both constructors start this flag as false.
     */
    public boolean checked;


    public AudioRecordItem(BaseStruct.AudioFrom audioFrom, long timestamp, String text) {
        this.checked = false;
        this.translation = "";
        this.source = audioFrom;
        this.timestamp = timestamp;
        this.text = text;
    }

    public AudioRecordItem(BaseStruct.AudioFrom audioFrom, long timestamp, String text, String translation) {
        this.checked = false;
        this.source = audioFrom;
        this.timestamp = timestamp;
        this.text = text;
        this.translation = translation;
    }
}
