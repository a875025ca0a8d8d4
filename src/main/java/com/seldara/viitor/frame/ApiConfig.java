/*
 * Holds string constants: the name of each AudioFrom source, an account endpoint address and a log
 * tag. The source names come from Enum.name(), so each one matches its enum constant exactly, and
 * renaming a constant changes the string.
 */
package com.seldara.viitor.frame;

public class ApiConfig {
    public static final String FLOAT_SUB = BaseStruct.AudioFrom.FloatSub.name();
    public static final String VOICE_TRANSLATE = BaseStruct.AudioFrom.VoiceTranslate.name();
    public static final String DIALOGUE_TRANSLATE = BaseStruct.AudioFrom.DialogueTranslate.name();
    public static final String LIVE_VOICE_TRANSCRIPTION = BaseStruct.AudioFrom.LiveVoiceTranscription.name();
    public static final String CAMERA_TRANS = BaseStruct.AudioFrom.CameraTrans.name();
    public static final String COMIC_TRANSLATE = BaseStruct.AudioFrom.ComicTranslate.name();
    public static final String TEXT_TRANSLATE = BaseStruct.AudioFrom.TextTranslate.name();
    public static final String SCREEN_TRANSLATE = BaseStruct.AudioFrom.ScreenTranslate.name();
    public static final String GET_USER_INFO = "https://api.example/service/account/get_user_info";


    /** Log tag of the floating subtitle screen's events. */
    public static final String logTag = FLOAT_SUB;
}
