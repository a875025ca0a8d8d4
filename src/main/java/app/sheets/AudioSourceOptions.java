/*
 * Defines a fixed, ordered table of history sources, each pairing an audio source with a title
 * string and an icon resource, plus three shared colour constants. The entry with a null source is
 * the combined entry, and HistorySelectClickListener opens a separate list activity for it instead
 * of switching the source.
 */
package app.sheets;

import com.seldara.viitor.R;
import android.graphics.Color;

import com.seldara.viitor.frame.BaseStruct;

public final class AudioSourceOptions {

    public static final int accentColor = Color.parseColor("#926FFF");
    public static final int colorDark = Color.parseColor("#222222");
    /**
     * The seven entries sit at indices 0 to 6 in this order; the null-source entry is at index 4,
     * between live transcription and camera translation.
     */
    public static final AudioSourceOption[] options = {
        new AudioSourceOption(BaseStruct.AudioFrom.FloatSub, R.string.source_floating_subtitles, R.drawable.ic_source_floating),
        new AudioSourceOption(BaseStruct.AudioFrom.VoiceTranslate, R.string.source_voice_translation, R.drawable.ic_source_voice),
        new AudioSourceOption(BaseStruct.AudioFrom.TextTranslate, R.string.source_text_translation, R.drawable.ic_source_text),
        new AudioSourceOption(BaseStruct.AudioFrom.LiveVoiceTranscription, R.string.source_live_transcription, R.drawable.ic_source_live_transcription),
        new AudioSourceOption(null, R.string.source_all, R.drawable.ic_source_all),
        new AudioSourceOption(BaseStruct.AudioFrom.CameraTrans, R.string.source_camera_translation, R.drawable.ic_source_camera),
        new AudioSourceOption(BaseStruct.AudioFrom.DialogueTranslate, R.string.source_dialogue_translation, R.drawable.ic_source_dialogue)
    };
    public static final int colorLight = Color.parseColor("#F3F4F6");

    /**
     * Immutable row descriptor; source may be null, so every reader must handle that case.
     */
    public static final class AudioSourceOption {
        public final int iconRes;

        public final BaseStruct.AudioFrom source;
        public final int titleRes;

        public AudioSourceOption(BaseStruct.AudioFrom audioFrom, int titleRes, int iconRes) {
            this.source = audioFrom;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }
}
