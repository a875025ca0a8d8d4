package com.seldara.viitor.frame;

import android.util.Pair;

import androidx.annotation.Keep;

import com.android.billingclient.api.ProductDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseStruct {

    @Keep
    public static class AiSummaryInfo {
        public long markId;
        public String taskId;
        public int status;
        public String aiSummaryResult;
        public boolean isHtmlVersion;
        public boolean isNewAIVersion;

        public AiSummaryInfo(long markId, String taskId) {
            status = 0;
            aiSummaryResult = "";
            this.markId = markId;
            this.taskId = taskId;
        }

        public AiSummaryInfo(long markId, String taskId, int status) {
            aiSummaryResult = "";
            this.markId = markId;
            this.taskId = taskId;
            this.status = status;
        }
    }

    @Keep
    public static class CItem {
        public String showName;
        public String langCode;
        public int weight;

        public CItem() {
            showName = "";
            langCode = "";
        }

        public CItem(String showName, String langCode) {
            this.showName = showName;
            this.langCode = langCode;
        }

        public CItem(String showName, String langCode, int weight) {
            this.showName = showName;
            this.langCode = langCode;
            this.weight = weight;
        }

        public CItem(CItem item) {
            showName = item.showName;
            langCode = item.langCode;
        }

        /**
         * This copies only the name and code and leaves weight unchanged.
         */
        public void copy(CItem item) {
            showName = item.showName;
            langCode = item.langCode;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CItem) {
                if (showName.equals(((CItem) o).showName)) {
                    if (langCode.equals(((CItem) o).langCode)) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * getID returns the display name, and getValue returns the language code.
         */
        public String getID() {
            return this.showName;
        }

        public String getValue() {
            return this.langCode;
        }

        @Override
        public String toString() {
            return this.showName;
        }
    }

    @Keep
    public static class FloatingInfo {
        public String srcLang = "";
        public String dstLang = "";
        public String floatTingSize = "";
        public String floatTingDisplay = "";
        public int backgroundTransparency = 20;
    }

    @Keep
    public static class LangInfo {
        public String Name;
        public int Weight;

        public LangInfo(String name, int weight) {
            Name = name;
            Weight = weight;
        }

        public String getName() {
            return Name;
        }

        public int getWeight() {
            return Weight;
        }
    }

    @Keep
    public static class TTsInfo {
        public String Name;
        public String Trait;
        public int Weight;

        public TTsInfo(String name, String trait, int weight) {
            Name = name;
            Trait = trait;
            Weight = weight;
        }
    }

    @Keep
    public static class UserInfo {
        public String rtvtUid = "";
        public String userPhone = "";
        public String userShowPhone = "";
        public String userToken = "";
        public String email = "";
        public String nick = "";
        public int loginType = 0;

        /**
         * This restores every field to its initializer default, so a cleared instance matches a new
         * one.
         */
        public void clear() {
            rtvtUid = "";
            userPhone = "";
            userToken = "";
            userShowPhone = "";
            email = "";
            nick = "";
            loginType = 0;
        }
    }

    // ---- enums ----

    /**
     * Where a recording or translation comes from. value() is what intents, bundles and view types
     * carry; it equals the ordinal, which NewHistoryDetailActivity switches on.
     */
    public enum AudioFrom {
        VoiceTranslate(0),
        DialogueTranslate(1),
        LiveVoiceTranscription(2),
        CameraTrans(3),
        FloatSub(4),
        AlbumTranslate(5),
        ComicTranslate(6),
        TextTranslate(7),
        ScreenTranslate(8);

        private final int value;

        AudioFrom(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** Returns null for a value no source has; callers then keep their default. */
        public static AudioFrom intToEnum(int value) {
            for (AudioFrom from : values()) {
                if (from.value == value) {
                    return from;
                }
            }
            return null;
        }
    }

    /**
     * Kind of a recognition/translation result. 0 and 2 are temporary, 0 and 1 are recognition
     * (the adapters test the ints the same way).
     */
    public enum AsrResult {
        ASR_TEMP(0),
        ASR_FINAL(1),
        TRANSLATE_TEMP(2),
        TRANSLATE_FINAL(3);

        private final int value;

        AsrResult(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static boolean isASR(int value) {
            return value == ASR_TEMP.value || value == ASR_FINAL.value;
        }

        public static boolean isTempResult(int value) {
            return value == ASR_TEMP.value || value == TRANSLATE_TEMP.value;
        }
    }

    /** Audio input of the floating subtitles; value() is the StringIntInfo code of its option. */
    public enum RecordMode {
        NONE(0),
        MICROPHONE(1),
        INAPPAUDIO(2);

        private final int value;

        RecordMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** value() is stored as the user's "loginType"; 0 (NONE) is the value of a signed-out user. */
    public enum LoginType {
        NONE(0),
        PHONE(1),
        WECHAT(2),
        WECHAT_QR(3),
        EMAIL(4),
        GOOGLE(5),
        FACEBOOK(6),
        ALIPAY(7);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Whether a login went through the server API or a third-party SDK. */
    public enum LoginRequestType {
        API,
        SDK
    }

    public enum FloatingShowType {
        ORIGINAL_ONLY(0),
        TRANSLATION_ONLY(1),
        BILINGUAL(2);

        private final int value;

        FloatingShowType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum FloatingShowSize {
        SMALL(0),
        MIDDLE(1),
        LARGE(2);

        private final int value;

        FloatingShowSize(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Order follows the size buttons of FontSizeTouchListener2 (0 small .. 3 extra large). */
    public enum FontSettingSize {
        SMALL,
        MIDDLE,
        LARGE,
        XLARGE
    }

    /**
     * The order is the one PlanAdapter's ordinal switch expects: 0 the free plan, 1 monthly and 3
     * yearly with their trial offers (only subscriptions have them), 2 the day card.
     */
    public enum VIPBuyType {
        Free,
        MonthSubscription,
        DayCard,
        YearSubscription,
        Month,
        Year
    }

    /** value() is the server's comboId. */
    public enum RTVTMemberType {
        ComboIDMonthly(1),
        ComboIDYearly(2);

        private final int value;

        RTVTMemberType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Where the VIP page was opened from; the name goes to the server as sourceType. */
    public enum BuyVipFrom {
        Homepage,
        HomeBanner,
        Set,
        Limit,
        Peak,
        Strategy,
        AISummary,
        Glossary,
        AdvanceModel,
        TTSAutoPlay,
        Day,
        Day2Monthly
    }

    /** When a VIP prompt is triggered: on starting a feature, or after 30 minutes of use. */
    public enum TriggerTiming {
        RealStart,
        Minutes30
    }

    /**
     * State of one comic page; getValue() is the status string the server reports for a page
     * (ComicResultCallback compares "succeeded"). ComicTaskAdapter switches on the ordinal: 3 shows
     * the saved page, 4 the failure image.
     */
    public enum ComicTaskStatus {
        queued,
        running,
        not_found,
        succeeded,
        failed,
        upload_error,
        submit_task_error,
        download_error,
        network_error;

        public String getValue() {
            return name();
        }
    }

    public enum NetStatus {
        GOOD,
        SHAKE,
        FAILED
    }

    public enum NetStability {
        GOOD,
        FAIR,
        POOR,
        FAILED
    }

    /** The name is sent as payType. */
    public enum PayChannel {
        Wechat,
        AliPay
    }

    public enum PopUpOperationType {
        close
    }

    public enum SupportDialogType {
        Like,
        Dislike
    }

    // ---- languages and options ----

    /** A language: the name shown and the code sent to the server. */
    public static class NameValue {
        public String showName = "";
        public String codeValue = "";

        public NameValue() {
        }

        public NameValue(String showName, String codeValue) {
            this.showName = showName;
            this.codeValue = codeValue;
        }

        /** Copies name and code only, like CItem.copy. */
        public void copy(NameValue item) {
            showName = item.showName;
            codeValue = item.codeValue;
        }

        public String getValue() {
            return codeValue;
        }
    }

    /** A language as listed in the pickers; weight orders the list (LanguageWeightComparator). */
    public static class LanguageNameShow extends NameValue {
        public int weight;

        public LanguageNameShow() {
        }

        public LanguageNameShow(String showName, String codeValue) {
            super(showName, codeValue);
        }

        public LanguageNameShow(String showName, String codeValue, int weight) {
            super(showName, codeValue);
            this.weight = weight;
        }
    }

    /** An option row: the label shown and the int value of the enum it stands for. */
    public static class StringIntInfo {
        public String showName;
        public int codeValue;

        public StringIntInfo(String showName, int codeValue) {
            this.showName = showName;
            this.codeValue = codeValue;
        }
    }

    public static class SwitchLangItem {
        public String switchLangCode;
        public String switchLangName;
        public String myShowName;
    }

    public static class ContryCode {
    }

    public static class SaveDefaultLang {
    }

    /** id is "realtime", "standard", "slow" or "slowest". */
    public static class ResultDisplaySpeedOption {
        public final String id;

        public ResultDisplaySpeedOption(String id) {
            this.id = id;
        }
    }

    // ---- recognition and translation rows ----

    /** One row of source text and translation with the end time of each side. */
    public static class TranslateText {
        public long startts;
        public long srcendts;
        public long dstendts;
        public String srctext = "";
        public String dsttext = "";
        public String srcLang = "";
        public String language = "";
        public long streamId;
        public long taskId;

        /** startts is kept: the temp row is recognised by it. */
        public void clear() {
            srcendts = 0;
            dstendts = 0;
            srctext = "";
            dsttext = "";
            srcLang = "";
            language = "";
            streamId = 0;
            taskId = 0;
        }
    }

    /** A row of the voice and subtitle lists; playTTS marks a row waiting to be spoken. */
    public static class TranslateEntity extends TranslateText {
        public boolean playTTS;

        public TranslateEntity() {
        }

        public TranslateEntity(long startts, String srctext, String dsttext) {
            this.startts = startts;
            this.srctext = srctext;
            this.dsttext = dsttext;
        }

        @Override
        public void clear() {
            super.clear();
            playTTS = false;
        }
    }

    /** How a final segment is applied to the rows, as worked out by planSegmentFinalApply. */
    public static class SegmentTextApplyPlan {
        public enum Mode {
            /** The temp row becomes the final row. */
            FULL_PROMOTE,
            /** The final covers the start of the temp text; tempRemainder stays in the temp row. */
            PARTIAL_CONFIRM,
            /** The segment continues the previous final row and is appended to it. */
            MERGE_PREVIOUS
        }

        public Mode mode = Mode.FULL_PROMOTE;
        public String tempRemainder = "";
    }

    /**
     * A temporary result that comes after the final of its segment ("behind" the final) would bring
     * back text already moved into a final row. lastTempMark and lastFinalMark are the sequence (or
     * arrival time) of the last accepted temporary and final result.
     */
    public static boolean shouldIgnoreAheadTempResult(long startTs, String text, String shownText, long shownEndTs,
                                                      long lastTempStartTs, long lastTempMark, long lastFinalMark) {
        // The final cleared the temp row, and this result starts no later than the segment it closed.
        return lastFinalMark > 0 && lastFinalMark >= lastTempMark
                && (shownText == null || shownText.isEmpty()) && startTs <= lastTempStartTs;
    }

    /**
     * Text to show in the temp row. A result of a later segment is appended to the shown text, which
     * still waits for its final. A newer result of the same segment replaces that segment's part:
     * from where the shown text best matches the start of the new text, or all of it.
     */
    public static String resolveTempDisplayText(long startTs, String text, String shownText, long prevStartTs) {
        if (shownText == null || shownText.isEmpty() || text.startsWith(shownText)) {
            return text;
        }
        if (startTs > prevStartTs) {
            return mergeSegmentText(shownText, text);
        }
        int bestStart = 0;
        int bestLength = commonPrefixLength(shownText, 0, text);
        for (int i = 1; i < shownText.length(); i++) {
            int length = commonPrefixLength(shownText, i, text);
            if (length > bestLength) {
                bestStart = i;
                bestLength = length;
            }
        }
        return bestStart == 0 ? text : shownText.substring(0, bestStart) + text;
    }

    private static int commonPrefixLength(String shown, int from, String text) {
        int length = 0;
        while (from + length < shown.length() && length < text.length()
                && shown.charAt(from + length) == text.charAt(length)) {
            length++;
        }
        return length;
    }

    /**
     * Plans a final segment against the temp row and the final row before it. A segment that starts
     * before that row ended belongs to it; otherwise the temp row is promoted, keeping any text beyond
     * the final as the remainder.
     */
    public static SegmentTextApplyPlan planSegmentFinalApply(String tempText, String finalText, long startTs, long endTs,
                                                             String prevText, long prevEndTs) {
        SegmentTextApplyPlan plan = new SegmentTextApplyPlan();
        String temp = tempText == null ? "" : tempText;
        String text = finalText == null ? "" : finalText;
        if (!text.isEmpty() && temp.startsWith(text)) {
            plan.tempRemainder = temp.substring(text.length()).trim();
        }
        if (prevText != null && !prevText.isEmpty() && prevEndTs > 0 && startTs < prevEndTs) {
            plan.mode = SegmentTextApplyPlan.Mode.MERGE_PREVIOUS;
        } else if (!plan.tempRemainder.isEmpty()) {
            plan.mode = SegmentTextApplyPlan.Mode.PARTIAL_CONFIRM;
        } else {
            plan.mode = SegmentTextApplyPlan.Mode.FULL_PROMOTE;
        }
        return plan;
    }

    /** Joins two segment texts, with a space only between words of space-separated scripts. */
    public static String mergeSegmentText(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second == null ? "" : second;
        }
        if (second == null || second.isEmpty()) {
            return first;
        }
        char last = first.charAt(first.length() - 1);
        char next = second.charAt(0);
        if (Character.isWhitespace(last) || Character.isWhitespace(next) || isCjk(last) || isCjk(next)) {
            return first + second;
        }
        return first + " " + second;
    }

    private static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.THAI
                || (c >= '\u3000' && c <= '\u303F') || (c >= '\uFF00' && c <= '\uFFEF');
    }

    /** A row of live transcription; dbId is 0 until the row is saved. */
    public static class LiveTranscriptionRow {
        public long dbId;
        public long itemTime;
        public long endTs;
        public String recognizeText = "";
    }

    // ---- history ----

    /** One saved line of a history record. */
    public static class HistoryDetailItem {
        public AudioFrom audioFrom;
        public long streamId;
        public long itemTime;
        public String recognizeText = "";
        public String translateText = "";
        public boolean isLeft;

        public HistoryDetailItem(AudioFrom audioFrom, long streamId, long itemTime, String recognizeText, String translateText) {
            this.audioFrom = audioFrom;
            this.streamId = streamId;
            this.itemTime = itemTime;
            this.recognizeText = recognizeText;
            this.translateText = translateText;
        }

        public HistoryDetailItem(AudioFrom audioFrom, long streamId, long itemTime, String recognizeText) {
            this.audioFrom = audioFrom;
            this.streamId = streamId;
            this.itemTime = itemTime;
            this.recognizeText = recognizeText;
        }

        /**
         * A subtitle line shows one text when it has only one of the two, or when both are the same
         * (nothing needed translating).
         */
        public boolean isSingleShow() {
            return recognizeText == null || recognizeText.isEmpty() || translateText == null || translateText.isEmpty()
                    || recognizeText.equals(translateText);
        }

        public String singleShowText() {
            return recognizeText == null || recognizeText.isEmpty() ? translateText : recognizeText;
        }
    }

    @Keep
    public static class HistoryFolderItem {
        public long id;
        public String name = "";
        public int color;
        public long createTime;
    }

    /** The folders of one source and which folder each record (by markId) is in. */
    @Keep
    public static class HistoryFolderStoreData {
        public List<HistoryFolderItem> folders = new ArrayList<>();
        public Map<String, Long> markIdToFolderId = new HashMap<>();
        public long nextFolderId = 1;
    }

    /** A picture of the camera history. */
    public static class VideoHistoryModel {
        public File videoFile;
        public boolean deleteSelect;
    }

    // ---- AI summary ----

    /** An AI summary as returned by the server, read by fromJson. */
    public static class AiSummaryData {
        public String html = "";
        public String full_summary = "";
        public AiSummaryOutline summary = new AiSummaryOutline();
        public ArrayList<AiSummarySection> chapterOverviews = new ArrayList<>();
        public ArrayList<TodoList> todoLists = new ArrayList<>();

        /** Missing keys leave the fields empty, so fromJson(new JSONObject()) is an empty summary. */
        public static AiSummaryData fromJson(JSONObject json) {
            AiSummaryData data = new AiSummaryData();
            data.html = json.optString("html", "");
            data.full_summary = json.optString("full_summary", "");
            JSONObject summary = json.optJSONObject("summary");
            if (summary != null) {
                data.summary.sections = AiSummarySection.listFromJson(summary.optJSONArray("sections"));
            }
            data.chapterOverviews = AiSummarySection.listFromJson(json.optJSONArray("chapterOverviews"));
            JSONArray todos = json.optJSONArray("todoLists");
            if (todos != null) {
                for (int i = 0; i < todos.length(); i++) {
                    JSONObject item = todos.optJSONObject(i);
                    if (item != null) {
                        TodoList todo = new TodoList();
                        todo.workTitle = item.optString("workTitle", "");
                        data.todoLists.add(todo);
                    }
                }
            }
            return data;
        }

        public boolean isHtmlSummary() {
            return !html.isEmpty();
        }

        public boolean isEmpty() {
            return html.isEmpty() && full_summary.isEmpty() && summary.sections.isEmpty()
                    && chapterOverviews.isEmpty() && todoLists.isEmpty();
        }
    }

    /** The "summary" object of an AI summary. */
    public static class AiSummaryOutline {
        public ArrayList<AiSummarySection> sections = new ArrayList<>();
    }

    public static class AiSummarySection {
        public String title = "";
        public String summary = "";
        public ArrayList<AiSummarySubsection> subsections = new ArrayList<>();

        static ArrayList<AiSummarySection> listFromJson(JSONArray array) {
            ArrayList<AiSummarySection> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                AiSummarySection section = new AiSummarySection();
                section.title = item.optString("title", "");
                section.summary = item.optString("summary", "");
                JSONArray subs = item.optJSONArray("subsections");
                if (subs != null) {
                    for (int j = 0; j < subs.length(); j++) {
                        JSONObject subItem = subs.optJSONObject(j);
                        if (subItem == null) {
                            continue;
                        }
                        AiSummarySubsection sub = new AiSummarySubsection();
                        sub.title = subItem.optString("title", "");
                        JSONArray points = subItem.optJSONArray("points");
                        if (points != null) {
                            for (int k = 0; k < points.length(); k++) {
                                JSONObject pointItem = points.optJSONObject(k);
                                if (pointItem == null) {
                                    continue;
                                }
                                AiSummaryPoint point = new AiSummaryPoint();
                                point.label = pointItem.optString("label", "");
                                point.content = pointItem.optString("content", "");
                                sub.points.add(point);
                            }
                        }
                        section.subsections.add(sub);
                    }
                }
                list.add(section);
            }
            return list;
        }
    }

    public static class AiSummarySubsection {
        public String title = "";
        public ArrayList<AiSummaryPoint> points = new ArrayList<>();
    }

    public static class AiSummaryPoint {
        public String label = "";
        public String content = "";
    }

    public static class TodoList {
        public String workTitle = "";
    }

    /** A summary template the user can pick; filled by Gson from the server list. */
    @Keep
    public static class AiSummaryTypeItem {
        public String promptType = "";
        public boolean isDefault;
        public String name = "";
        public String name_en = "";
        public String description = "";
        public String description_en = "";

        public String getDisplayName(boolean chinese) {
            return chinese || name_en == null || name_en.isEmpty() ? name : name_en;
        }

        public String getDescription(boolean chinese) {
            return chinese || description_en == null || description_en.isEmpty() ? description : description_en;
        }
    }

    // ---- floating subtitles ----

    /** Settings of the floating subtitles, saved as JSON with Gson. */
    @Keep
    public static class FloatingInfoNew {
        public String srcLang = "";
        public String dstLang = "";
        public RecordMode recordMode = RecordMode.MICROPHONE;
        public FloatingShowSize floatingSize = FloatingShowSize.MIDDLE;
        public FloatingShowType floatingDisplay = FloatingShowType.TRANSLATION_ONLY;
        public FontSettingSize fontSize = FontSettingSize.MIDDLE;
        public String textColor = "#FFFFFF";
        public String bgColor = "#000000";
        public int backgroundTransparency = 20;
        public boolean saveVoice;
        public String selectedPlatform = "";
        public ArrayList<String> customPlatformNames = new ArrayList<>();
        public String selectedGlossaryId = "";
        public String translateModel = "";
    }

    /**
     * A glossary (hot-word list). The default general one has no vocabulary_id, which is also the
     * id stored when nothing else is chosen.
     */
    @Keep
    public static class FloatingGlossaryItem {
        public String vocabulary_id = "";
        public String src_language = "";
        public String name = "";
        public String name_en = "";

        public static FloatingGlossaryItem createDefaultGeneral() {
            return new FloatingGlossaryItem();
        }

        public boolean hasVocabularyId() {
            return vocabulary_id != null && !vocabulary_id.trim().isEmpty();
        }

        public boolean isDefaultGeneral() {
            return !hasVocabularyId();
        }

        public String getDisplayName(boolean chinese) {
            return chinese || name_en == null || name_en.isEmpty() ? name : name_en;
        }

        public String getDisplayName(String displayLanguage) {
            return getDisplayName(displayLanguage != null && displayLanguage.startsWith("zh"));
        }
    }

    /** A tab of glossaries; hot_word_list_ids lists its glossaries in order. */
    @Keep
    public static class FloatingGlossaryCategory {
        public String category_id = "";
        public ArrayList<String> hot_word_list_ids = new ArrayList<>();
        public String name = "";
        public String name_en = "";

        public String getDisplayName(String displayLanguage) {
            boolean chinese = displayLanguage != null && displayLanguage.startsWith("zh");
            return chinese || name_en == null || name_en.isEmpty() ? name : name_en;
        }
    }

    // ---- speech, camera, comics ----

    /** A voice for reading translations aloud; serialNumber is sent to the TTS service. */
    public static class TimbreItem {
        public String name = "";
        public String serialNumber = "";
        public String trait = "";
        public int weight;

        public TimbreItem() {
        }

        public TimbreItem(String name, String serialNumber, String trait, int weight) {
            this.name = name;
            this.serialNumber = serialNumber;
            this.trait = trait;
            this.weight = weight;
        }

        public TimbreItem(TimbreItem item) {
            name = item.name;
            serialNumber = item.serialNumber;
            trait = item.trait;
            weight = item.weight;
        }
    }

    /** One recognised text box of a camera frame, with its four corners. */
    public static class BitmapTextPixel {
        public String text = "";
        @SuppressWarnings("unchecked")
        public Pair<Double, Double>[] pairsPixel = new Pair[4];
    }

    /** One page of a comic translation. */
    @Keep
    public static class ComicTaskInfo {
        public String taskId = "";
        public String picName = "";
        public String srcPath = "";
        public String uploadUrl = "";
        public String downLoadUrl = "";
        public String picSaveName = "";
        public ComicTaskStatus comicTranslateState = ComicTaskStatus.queued;
    }

    /** A comic translation job; saveId names its folder. */
    @Keep
    public static class ComicTranslateInfo {
        public long saveId;
        public long createTime;
        public String srcLang;
        public String dstLang;
        public ArrayList<ComicTaskInfo> comicTaskList = new ArrayList<>();

        public ComicTranslateInfo(long saveId, long createTime, String srcLang, String dstLang) {
            this.saveId = saveId;
            this.createTime = createTime;
            this.srcLang = srcLang;
            this.dstLang = dstLang;
        }
    }

    /** A picture to upload and the address it goes to. */
    public static class PicInfo {
        public String uploadUrl;
        public byte[] picData;

        public PicInfo(String uploadUrl, byte[] picData) {
            this.uploadUrl = uploadUrl;
            this.picData = picData;
        }
    }

    @Keep
    public static class HomeGuideVideoItem {
        public String videoUrl = "";
        public String imageUrl = "";
    }

    // ---- account, messages, network ----

    /**
     * The signed-in user, saved as JSON with Gson. loginType is a LoginType value; email and
     * userPhone come from WxUserInfo, the name LoginEventLogger reads them under.
     */
    @Keep
    public static class RTVTUserInfo extends WxUserInfo {
        public String uid = "";
        public String rtvtUid = "";
        public String userToken = "";
        public String loginToken = "";
        public String nickName = "";
        public String avatarPath = "";
        public boolean isVipUser;
        public int vipLevel;
        public long vipExpireAt;
        public int loginType;

        /** Part 2 is the profile the user edits (nick name and avatar); any other part copies all. */
        public void copy(RTVTUserInfo from, int part) {
            nickName = from.nickName;
            avatarPath = from.avatarPath;
            if (part == 2) {
                return;
            }
            uid = from.uid;
            rtvtUid = from.rtvtUid;
            userToken = from.userToken;
            loginToken = from.loginToken;
            isVipUser = from.isVipUser;
            vipLevel = from.vipLevel;
            vipExpireAt = from.vipExpireAt;
            loginType = from.loginType;
            email = from.email;
            userPhone = from.userPhone;
        }

        /** Sign-out: back to the values of a new instance. */
        public void clear() {
            uid = "";
            rtvtUid = "";
            userToken = "";
            loginToken = "";
            nickName = "";
            avatarPath = "";
            isVipUser = false;
            vipLevel = 0;
            vipExpireAt = 0;
            loginType = 0;
            email = "";
            userPhone = "";
        }
    }

    @Keep
    public static class WxUserInfo {
        public String email = "";
        public String userPhone = "";
    }

    /** Today's use of the speech stream, in minutes. */
    @Keep
    public static class UserUseStreamTimeInfo {
        public int use_minutes;
    }

    /** A message of the message centre; lCreateTime is 0 when only the text createTime is known. */
    public static class MessageItem {
        public String messageNo = "";
        public String title = "";
        public String content = "";
        public String createTime = "";
        public long lCreateTime;
        public int isRead;
    }

    public static class NetResult {
        public NetStatus status = NetStatus.FAILED;
        public NetStability stability = NetStability.FAILED;
        public String ipLocation = "";
        public int rttMs;

        public void copy(NetResult from) {
            status = from.status;
            stability = from.stability;
            ipLocation = from.ipLocation;
            rttMs = from.rttMs;
        }
    }

    /** The server's answer whether to show a VIP popup. */
    public static class PopupResponse {
        public boolean needPopup;
        public Popup popup;
    }

    public static class Popup {
        public String strategyId = "";
        public String title = "";
        public String content = "";
    }

    // ---- purchase ----

    /** A product of Google Play billing with the prices picked from its offers. */
    public static class BillingProduct {
        public ProductDetails productDetails;
        public String productId = "";
        public String productType = "";
        public String basePrice = "";
        public String currency = "";
        public double realShowPrice;
        public String billingPeriod = "";
        public boolean hasDiscount;
        public String discountPrice = "";
        public boolean hasTrial;
        public String trialPeriod = "";
        public String offerToken = "";
        public String standardOfferToken = "";

        /** The same keys ProductDetailsHandler logs a product with. */
        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("productId", productId);
            map.put("type", productType);
            map.put("basePrice", basePrice);
            map.put("currency", currency);
            map.put("hasDiscount", hasDiscount);
            map.put("discountPrice", discountPrice);
            map.put("hasTrial", hasTrial);
            map.put("trial", trialPeriod);
            map.put("billingPeriod", billingPeriod);
            map.put("offerToken", offerToken);
            return map;
        }
    }

    /** A Google Play product to query: its id and whether it is a one-time product. */
    public static class GoogleProductType {
        public String goodsId = "";
        public boolean inApp;
    }

    /**
     * A plan sold through the app's own server (WeChat Pay, Alipay). payPrice is what is charged
     * first; showAmount is the list price, which for a subscription is the renewal price.
     */
    public static class ProductInfo {
        public String goodsId = "";
        public VIPBuyType billingInterval = VIPBuyType.Month;
        public float payPrice;
        public String showAmount = "";

        public boolean isSubscriptionProduct() {
            return billingInterval == VIPBuyType.MonthSubscription || billingInterval == VIPBuyType.YearSubscription;
        }

        public VIPBuyType toVipBuyType() {
            return billingInterval;
        }

        /** Yearly plans are the yearly combo; every other plan is monthly. */
        public RTVTMemberType toMemberType() {
            return billingInterval == VIPBuyType.Year || billingInterval == VIPBuyType.YearSubscription
                    ? RTVTMemberType.ComboIDYearly : RTVTMemberType.ComboIDMonthly;
        }

        public float displayPayPriceFloat() {
            return payPrice;
        }

        public String displayPayPrice() {
            return formatPrice(payPrice);
        }

        public String subscriptionFirstMonthDisplayPrice() {
            return formatPrice(payPrice);
        }

        public String subscriptionRenewalDisplayPrice() {
            try {
                return formatPrice(Float.parseFloat(showAmount));
            } catch (NumberFormatException | NullPointerException e) {
                return showAmount == null ? "" : showAmount;
            }
        }

        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("payPrice", payPrice);
            map.put("showAmount", showAmount);
            return map;
        }

        /** 19.90 shows as "19.9" and 30.00 as "30". */
        private static String formatPrice(float price) {
            return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
        }
    }

    /** The current subscription; the period times are in milliseconds. */
    public static class SubscriptionStatusDetail {
        public String subscriptionId = "";
        public int payType;
        public long periodStart;
        public long periodEnd;
    }

    /** A plan of the older VIP page: price in yuan and in dollars, in total and per day. */
    public static class MemberMoney {
        public int allMoney;
        public float perDay;
        public float allMoney_en;
        public float perDay_en;
        public String productId;
        public RTVTMemberType memberType;

        public MemberMoney(int allMoney, float perDay, float allMoney_en, float perDay_en, String productId, RTVTMemberType memberType) {
            this.allMoney = allMoney;
            this.perDay = perDay;
            this.allMoney_en = allMoney_en;
            this.perDay_en = perDay_en;
            this.productId = productId;
            this.memberType = memberType;
        }
    }

    public static class MembershipPrice {
    }
}
