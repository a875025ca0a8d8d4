package app.sheets;

import android.graphics.Color;

import com.seldara.viitor.frame.BaseStruct;

/**
 * Static colours and the fixed rows of the audio-source picker.
 */
public final class AudioSourceOptions {

    public static final int accentColor = Color.parseColor("#926FFF");
    public static final int colorDark = Color.parseColor("#222222");
    /**
     * Exactly one entry has a null source. HistorySelectClickListener treats that entry as "open
     * the list activity" rather than a source switch.
     */
    public static final AudioSourceOption[] options = {
        new AudioSourceOption(BaseStruct.AudioFrom.FloatSub, 2131952230, 2131231423),
        new AudioSourceOption(BaseStruct.AudioFrom.VoiceTranslate, 2131952663, 2131231425),
        new AudioSourceOption(BaseStruct.AudioFrom.TextTranslate, 2131953424, 2131231424),
        new AudioSourceOption(BaseStruct.AudioFrom.LiveVoiceTranscription, 2131952232, 2131231418),
        new AudioSourceOption(null, 2131952228, 2131231421),
        new AudioSourceOption(BaseStruct.AudioFrom.CameraTrans, 2131952227, 2131231419),
        new AudioSourceOption(BaseStruct.AudioFrom.DialogueTranslate, 2131952229, 2131231422)
    };
    public static final int colorLight = Color.parseColor("#F3F4F6");

    public static final class AudioSourceOption {
        public final int iconRes;

        public final BaseStruct.AudioFrom source;
        public final int titleRes;

        /**
         * The argument order is title, then icon, which differs from the field order.
         */
        public AudioSourceOption(BaseStruct.AudioFrom audioFrom, int titleRes, int iconRes) {
            this.source = audioFrom;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }
}
