/*
 * Adapter for a RecyclerView of translation rows, each pairing recognized source text with its
 * translation. The last element of the shared entities list is a live temp row, marked by a
 * startts of Long.MAX_VALUE, which holds text still being recognized. applySegment and
 * dealTempTranslate either merge final text into the previous row or promote the temp row and
 * append a fresh one. They record the affected positions in the pending fields, and
 * applyPendingNotifications turns those into in-place rebinds or payload notifications. Rows that
 * get both texts are saved to history through background tasks, at most once per start timestamp.
 */
package com.seldara.viitor.adapter;

import app.dispatch3.RouteClickListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemActionCallback;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds the caller's list itself, not a copy: the constructor and the segment methods append to it
 * directly, and several methods lock on it.
 */
public final class TranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BaseActivity activity;
    public final ArrayList<BaseStruct.TranslateEntity> entities;
    /**
     * Shared singleton that supplies the font size level, the live language codes, the stop flag
     * and the history helpers.
     */
    public final RTVTUtils utils = RTVTUtils.INSTANCE;

    /**
     * May stay null; fillEntityMeta checks it before revealing the hidden view.
     */
    public VoiceOwner voiceOwner;
    public ItemActionCallback speechClient;
    /**
     * Set while attached and cleared on detach; while it is null, the in-place rebind paths are
     * skipped and the finalize fade falls back to a static background.
     */
    public RecyclerView recyclerView;
    /**
     * -1 means no row is selected; bindBackground compares each row's startts against it.
     */
    public long selectedStartTs = -1;
    /**
     * Becomes true once, the first time a non-temp row holds both texts, so revealHiddenView is
     * called at most once.
     */
    public boolean hasFullText = false;
    /**
     * Always the last element of entities: the constructor picks it and every promotion appends a
     * new one and reassigns it.
     */
    public BaseStruct.TranslateEntity tempEntity;
    /**
     * Gets the startts of every committed segment, whether it was merged or promoted.
     */
    public final HashSet<Long> committedStartTs = new HashSet<>();
    /**
     * tempSeq against srcTaskId, and dstSeq against dstTaskId, decide in dealTempTranslate whether
     * the temp row is kept or dropped; clearTempId zeroes all four.
     */
    public long tempSeq = 0;
    public long srcTaskId = 0;
    public long dstTaskId = 0;
    public long dstSeq = 0;
    /**
     * End timestamp of the latest source remainder; dealTempTranslate uses it as the startts of a
     * flushed temp row.
     */
    public long tempSrcEndTs = 0;
    public long tempDstEndTs = 0;
    public long pendingTs = 0;
    /**
     * While true, the next source final is forced to FULL_PROMOTE with no remainder, and then the
     * flag is cleared.
     */
    public boolean firstSegmentPending = false;

    /**
     * 0 means no history record exists yet; the first save sets it from the current time.
     */
    public long historyMarkId = 0;
    /**
     * When non-empty, these override the live language codes in getSrcLang and getDstLang.
     */
    public String historySrcLang = "";
    public String historyDstLang = "";
    public JSONArray aiSummaryArray = new JSONArray();
    /**
     * Startts of the first saved row; submitFinalText measures the elapsed item time from it.
     */
    public long historyStartTs = 0;
    public static final String PAYLOAD_SELECTION = "payload_selection";
    /** Start timestamps of rows already saved to history. */
    public final HashSet<Long> savedStartTs = new HashSet<>();
    /** Start timestamps of rows that were finalized and still await their finalize rebind. */
    public final HashSet<Long> finalizedStartTs = new HashSet<>();
    /**
     * -1 means nothing is pending; applySegment and dealTempTranslate fill these and
     * applyPendingNotifications reads and resets them.
     */
    public int pendingChangedPos = -1;
    public int pendingPrevPos = -1;
    public int pendingInsertPos = -1;
    public boolean pendingRefresh = false;
    /**
     * Set to true when rows were notified or the temp row was rebound in place, and to false after
     * an in-place finalize.
     */
    public boolean needsFullRebind = false;

    public boolean summaryReady = false;

    // Text colors for the source and translation lines.
    public static final int TEXT_DARK = 0xFF222222;
    /**
     * The accent color is used for temp source text; the muted color is used for finished source
     * text.
     */
    public static final int ACCENT_COLOR = 0xFF926FFF;
    public static final int TEXT_MUTED = 0xFF6B7280;

    /**
     * The radii array holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so the bubble has a 5dp top-left corner and 13dp on the other three.
     */
    public final GradientDrawable createBubbleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float r = RTVTUtils.dpToPx(5.0F);
        float l = RTVTUtils.dpToPx(13.0F);
        float rr = RTVTUtils.dpToPx(13.0F);
        float b = RTVTUtils.dpToPx(13.0F);
        drawable.setCornerRadii(new float[]{r, r, l, l, rr, rr, b, b});
        drawable.setColor(color);
        return drawable;
    }

    /** The voice screen that owns the rows: it shows the row popup and the hint above the list. */
    public interface VoiceOwner {
        /**
         * Its langPicker is the one whose hidden view fillEntityMeta reveals.
         */
        VoiceActivity getActivity();
    }

    public final class TranslateViewHolder extends RecyclerView.ViewHolder {
        public final TranslateAdapter adapter = TranslateAdapter.this;
        public final View itemRoot;
        public final TextView srcTextView;
        public final TextView dstTextView;
        public final ConstraintLayout clickableLayout;
        /**
         * The cast requires dialog_speak_anim to be an animation drawable; bindPlayState starts
         * and stops this instance.
         */
        public final AnimationDrawable ttsAnimation;

        public TranslateViewHolder(View view) {
            super(view);
            itemRoot = view.findViewById(R.id.root_clickable_layout);
            srcTextView = (TextView) view.findViewById(R.id.text_view_src_lang);
            dstTextView = (TextView) view.findViewById(R.id.text_view_dst_lang);
            ImageView ttsIcon = (ImageView) view.findViewById(R.id.image_view_play);
            clickableLayout = (ConstraintLayout) view.findViewById(R.id.clickable_layout);
            ttsIcon.setImageResource(R.drawable.dialog_speak_anim);
            ttsAnimation = (AnimationDrawable) ttsIcon.getDrawable();
            // Clicks on the play area go through RouteClickListener with this holder attached.
            clickableLayout.setOnClickListener(new RouteClickListener(10, this));
        }
    }

    /**
     * Makes sure the list ends in a temp row: an empty list gets a new one, and otherwise the last
     * element is taken as the temp row whatever its startts.
     */
    public TranslateAdapter(BaseActivity activity, ArrayList<BaseStruct.TranslateEntity> entities) {
        this.activity = activity;
        this.entities = entities;
        if (entities.isEmpty()) {
            tempEntity = new BaseStruct.TranslateEntity();
            tempEntity.startts = Long.MAX_VALUE;
            entities.add(tempEntity);
        } else {
            tempEntity = entities.get(entities.size() - 1);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity as context and not attached to the parent, because the
        // RecyclerView attaches the row itself.
        return new TranslateViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_feed_translate, parent, false));
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        // The reference is cleared only when the detaching view is the one stored, so a detach
        // from some other RecyclerView keeps it.
        if (recyclerView == view) {
            recyclerView = null;
        }
        super.onDetachedFromRecyclerView(view);
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TranslateViewHolder) {
            TranslateViewHolder h = (TranslateViewHolder) holder;
            h.dstTextView.setEnabled(false);
            h.dstTextView.setEnabled(true);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list, a foreign holder or an out-of-range position falls back to the
        // full bind.
        if (payloads.isEmpty()
                || !(holder instanceof TranslateViewHolder) || position < 0 || position >= entities.size()) {
            onBindViewHolder(holder, position);
            return;
        }
        TranslateViewHolder h = (TranslateViewHolder) holder;
        BaseStruct.TranslateEntity e = entities.get(position);
        // Payloads are checked in a fixed order and only the first match runs. If a finalize and a
        // selection payload are merged, only bindFinalized runs, and it calls bindBackground, so
        // the selection still shows.
        if (payloads.contains("payload_temp_text")) {
            bindTempEntity(h, e);
            return;
        }
        if (payloads.contains("payload_finalize")) {
            bindFinalized(h, e);
            return;
        }
        // Updates a finished row in place; visibility and the long-click listeners stay as the
        // last full bind left them.
        if (payloads.contains("payload_final_text")) {
            bindTextSize(h);
            setTextIfChanged(h.srcTextView, e.srctext);
            setTextIfChanged(h.dstTextView, e.dsttext);
            setClickListeners(h, e);
            bindPlayState(h, e, false);
            applyTextColors(h, false);
            applyHighlightBackground(h, false, false);
            bindBackground(h, e);
            bindBackground(h, e);
            return;
        }
        if (payloads.contains(PAYLOAD_SELECTION)) {
            bindBackground(h, e);
            return;
        }
        // Any other payload gets a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof TranslateViewHolder) || position < 0 || position >= entities.size()) {
            return;
        }
        TranslateViewHolder h = (TranslateViewHolder) holder;
        BaseStruct.TranslateEntity e = entities.get(position);
        if (e == null) {
            return;
        }
        // An empty temp row is collapsed with GONE so no blank bubble shows at the end of the
        // list.
        if (isTempEntity(e) && e.srctext.isEmpty() && e.dsttext.isEmpty()) {
            h.itemRoot.setVisibility(View.GONE);
            return;
        }
        h.itemRoot.setVisibility(View.VISIBLE);
        bindTextSize(h);

        setTextIfChanged(h.srcTextView, e.srctext);
        setTextIfChanged(h.dstTextView, e.dsttext);
        // Long-click listeners are set only here, on a full bind, and carry the entity bound at
        // this moment.
        h.srcTextView.setOnLongClickListener(new SourceLongClickListener(h, this, e));
        h.dstTextView.setOnLongClickListener(new TargetLongClickListener(h, this, e));

        boolean temp = isTempEntity(e);
        setClickListeners(h, e);
        bindPlayState(h, e, temp);
        applyTextColors(h, temp);
        applyHighlightBackground(h, temp, false);
        bindBackground(h, e);
    }

    @Override
    public final int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    // The temp row is marked by a startts of Long.MAX_VALUE.
    public static boolean isTempEntity(BaseStruct.TranslateEntity e) {
        return e != null && e.startts == Long.MAX_VALUE;
    }

    /**
     * Null becomes an empty string, and setText is called only when the content differs, which
     * avoids a redundant text reset and relayout on rebinds.
     */
    public static void setTextIfChanged(TextView textView, String text) {
        String next = text == null ? "" : text;
        CharSequence current = textView.getText();
        if (current == null || !current.toString().contentEquals(next)) {
            textView.setText(next);
        }
    }

    public final void bindTextSize(TranslateViewHolder h) {
        // Text size level 0..4 is added to the 14sp base; the translation is 1sp larger than the source.
        int sizeOffset = utils.fontSizeLevel;
        if (sizeOffset < 0) sizeOffset = 0;
        if (sizeOffset > 4) sizeOffset = 4;
        // For example, level 2 gives 16sp source and 17sp translation; a level of 7 is clamped to
        // 4, giving 18sp and 19sp.
        float srcSp = 14 + sizeOffset;
        float dstSp = srcSp + 1f;
        h.srcTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, srcSp);
        h.dstTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dstSp);
    }

    public static void applyTextColors(TranslateViewHolder h, boolean temp) {
        h.srcTextView.setTextColor(temp ? ACCENT_COLOR : TEXT_MUTED);
        h.dstTextView.setTextColor(TEXT_DARK);
    }

    /**
     * The tag is cleared before cancel, so the view no longer counts as animating while cancel
     * runs the animator's end listeners.
     */
    public static void cancelTagAnimator(View v) {
        if (v == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ValueAnimator) {
            v.setTag(null);
            ((ValueAnimator) tag).cancel();
        }
    }

    /**
     * The play area is hidden for temp rows and for rows without a language or translation;
     * e.language and e.dsttext must be non-null. Otherwise the speaker animation follows
     * e.playTTS, and it is started or stopped only when its state differs.
     */
    public static void bindPlayState(TranslateViewHolder h, BaseStruct.TranslateEntity e, boolean temp) {
        if (temp || e.language.isEmpty() || e.dsttext.isEmpty()) {
            h.clickableLayout.setVisibility(View.GONE);
            if (h.ttsAnimation.isRunning()) {
                h.ttsAnimation.stop();
            }
            return;
        }
        h.clickableLayout.setVisibility(View.VISIBLE);
        if (e.playTTS) {
            if (!h.ttsAnimation.isRunning()) {
                h.ttsAnimation.start();
            }
        } else if (h.ttsAnimation.isRunning()) {
            h.ttsAnimation.stop();
        }
    }

    /**
     * Binds like the full bind but with temp styling forced: the play area is hidden, the source
     * is accented and the highlight bubble is shown. It sets no long-click listeners and no
     * selection background.
     */
    public final void bindTempEntity(TranslateViewHolder h, BaseStruct.TranslateEntity e) {
        if (isTempEntity(e) && e.srctext.isEmpty() && e.dsttext.isEmpty()) {
            h.itemRoot.setVisibility(View.GONE);
            return;
        }
        h.itemRoot.setVisibility(View.VISIBLE);
        bindTextSize(h);
        setTextIfChanged(h.srcTextView, e.srctext);
        setTextIfChanged(h.dstTextView, e.dsttext);
        setClickListeners(h, e);
        bindPlayState(h, e, true);
        applyTextColors(h, true);
        applyHighlightBackground(h, true, false);
    }

    /**
     * Runs the highlight fade once and then removes the row from finalizedStartTs, so later
     * notifyRowChanged calls send payload_final_text instead of replaying the fade.
     */
    public final void bindFinalized(TranslateViewHolder h, BaseStruct.TranslateEntity e) {
        h.itemRoot.setVisibility(View.VISIBLE);
        bindTextSize(h);
        setTextIfChanged(h.srcTextView, e.srctext);
        setTextIfChanged(h.dstTextView, e.dsttext);
        setClickListeners(h, e);
        bindPlayState(h, e, false);
        applyTextColors(h, false);
        applyHighlightBackground(h, false, true);
        bindBackground(h, e);
        finalizedStartTs.remove(e.startts);
    }

    /**
     * Three cases. animateFade fades a highlight bubble away. temp shows a static highlight
     * bubble. Otherwise the plain container is set, unless a fade is still running.
     */
    public final void applyHighlightBackground(TranslateViewHolder h, boolean temp, boolean animateFade) {
        Context context = activity;
        View root = h.itemRoot;
        if (root == null) {
            return;
        }
        if (animateFade) {
            // When the list is not visible there is nothing to animate, so the row jumps straight
            // to the plain container.
            if (recyclerView == null || !recyclerView.isShown()) {
                cancelTagAnimator(root);
                root.setBackgroundResource(R.drawable.item_translate_container);
                return;
            }
            // The row's startts at the start of the animation goes to the reset listener; it is -1
            // when the holder has no valid position.
            int pos = h.getBindingAdapterPosition();
            long startTs = -1L;
            if (pos >= 0 && pos < entities.size() && entities.get(pos) != null) {
                startTs = entities.get(pos).startts;
            }
            cancelTagAnimator(root);
            int baseHighlight = context.getColor(R.color.purple_lang_select);
            int r = Color.red(baseHighlight);
            int g = Color.green(baseHighlight);
            int b = Color.blue(baseHighlight);
            // The color's own alpha is the animation start alpha.
            int startAlpha = Color.alpha(baseHighlight);

            GradientDrawable highlightLayer;
            Drawable bg = root.getBackground();
            // A two-layer background with a gradient top layer, such as the one the temp styling
            // leaves, is reused so the fade starts from the bubble already shown; otherwise a
            // white base with a highlight layer on top is built.
            if (!(bg instanceof LayerDrawable) || ((LayerDrawable) bg).getNumberOfLayers() < 2
                    || !(((LayerDrawable) bg).getDrawable(1) instanceof GradientDrawable)) {
                int primaryBg = context.getColor(R.color.purple_lang_select);
                GradientDrawable whiteBase = createBubbleDrawable(context.getColor(R.color.background_white));
                GradientDrawable highlightBase = createBubbleDrawable(primaryBg);
                LayerDrawable highLayers = new LayerDrawable(new Drawable[]{whiteBase, highlightBase});
                root.setBackground(highLayers);
                highlightLayer = (GradientDrawable) highLayers.getDrawable(1);
            } else {
                highlightLayer = (GradientDrawable) ((LayerDrawable) bg).getDrawable(1);
            }
            // Alpha runs linearly from the color's alpha down to 0 over 1.5s; for a start alpha of
            // 255, that is about 170 per second.
            ValueAnimator animator = ValueAnimator.ofInt(startAlpha, 0);
            animator.setDuration(1500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new BubbleFadeListener(highlightLayer, r, g, b));
            animator.addListener(new BackgroundResetListener(this, h, startTs));
            // Storing the animator in the tag lets cancelTagAnimator and the running checks here
            // and in bindBackground find it.
            root.setTag(animator);
            animator.start();
            return;
        }
        if (temp) {
            cancelTagAnimator(root);
            int primaryBg = context.getColor(R.color.purple_lang_select);
            GradientDrawable whiteBase = createBubbleDrawable(context.getColor(R.color.background_white));
            GradientDrawable highlightBase = createBubbleDrawable(primaryBg);
            root.setBackground(new LayerDrawable(new Drawable[]{whiteBase, highlightBase}));
            return;
        }
        // A running fade is left alone; any other tagged animator is cancelled before the plain
        // container is set.
        if (!(root.getTag() instanceof ValueAnimator) || !((ValueAnimator) root.getTag()).isRunning()) {
            cancelTagAnimator(root);
            root.setBackgroundResource(R.drawable.item_translate_container);
        }
    }

    /**
     * A null argument leaves that side unchanged; a null code stores an empty string, so the
     * getters fall back to the live codes.
     */
    public final void setHistoryLang(BaseStruct.NameValue srcLang, BaseStruct.NameValue dstLang) {
        if (srcLang != null) {
            historySrcLang = srcLang.codeValue != null ? srcLang.codeValue : "";
        }
        if (dstLang != null) {
            historyDstLang = dstLang.codeValue != null ? dstLang.codeValue : "";
        }
    }

    public final String getSrcLang() {
        // Returns the history code if one is set, otherwise the live code from utils, and an empty
        // string when both are missing.
        return !historySrcLang.isEmpty() ? historySrcLang : (utils.srcLangCode != null ? utils.srcLangCode : "");
    }

    public final String getDstLang() {
        return !historyDstLang.isEmpty() ? historyDstLang : (utils.dstLangCode != null ? utils.dstLangCode : "");
    }

    /**
     * Clearing savedStartTs lets rows be saved again; historyMarkId is not reset here.
     */
    public final void resetAiSummaryData() {
        aiSummaryArray = new JSONArray();
        historyStartTs = 0;
        savedStartTs.clear();
    }

    // ---- Summary text generation ----

    /**
     * Joins all non-empty translations into one string, one per line.
     */
    public final String getTotalTranslationText() {
        StringBuilder sb = new StringBuilder();
        // Locks the list like setPlayTts and dealTempTranslate do. Each translation is trimmed, so
        // ["Hi ", "", "there"] gives "Hi\nthere", and a blank-only translation still adds an empty
        // line.
        synchronized (entities) {
            for (BaseStruct.TranslateEntity entity : entities) {
                if (entity.dsttext != null && !entity.dsttext.isEmpty()) {
                    if (sb.length() > 0) sb.append('\n');
                    sb.append(entity.dsttext.trim());
                }
            }
        }
        return sb.toString();
    }

    public final void setClickListeners(TranslateViewHolder h, BaseStruct.TranslateEntity entity) {
        // A new listener is made on every bind so a recycled holder always acts on the entity it
        // currently shows.
        TranslateClickListener listener = new TranslateClickListener(h, this, entity);
        h.itemRoot.setOnClickListener(listener);
        h.dstTextView.setOnClickListener(listener);
        h.srcTextView.setOnClickListener(listener);
    }

    /**
     * A startts of 0 is ignored; only the first matching row is changed, and the notification is
     * posted after the lock is released.
     */
    public final void setPlayTts(long startts, boolean play) {
        if (startts == 0) {
            return;
        }
        int pos = -1;
        synchronized (entities) {
            for (int i = 0; i < entities.size(); i++) {
                BaseStruct.TranslateEntity e = entities.get(i);
                if (e.startts == startts) {
                    e.playTTS = play;
                    pos = i;
                    break;
                }
            }
        }
        if (pos >= 0) {
            notifyItemChanged(pos, "payload_final_text");
        }
    }

    public final void clearPlayTtsFlags() {
        // Only rows that were playing are collected and notified, although the flag is cleared on
        // every row.
        ArrayList<Integer> changed = new ArrayList<>();
        synchronized (entities) {
            for (int i = 0; i < entities.size(); i++) {
                BaseStruct.TranslateEntity e = entities.get(i);
                if (e.playTTS) {
                    changed.add(i);
                }
                e.playTTS = false;
            }
        }
        for (Integer pos : changed) {
            notifyItemChanged(pos, "payload_final_text");
        }
    }

    // The temp row is always the last row.
    public final int tempRowPosition() {
        return entities.isEmpty() ? -1 : entities.size() - 1;
    }

    /**
     * Linear scan that returns the first match or -1; passing Long.MAX_VALUE finds a temp row.
     */
    public final int findPositionByStartTs(long startTs) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).startts == startTs) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end so an empty trailing temp row is skipped; rows with only whitespace still
     * count as content.
     */
    public final int findLastContentPosition() {
        if (entities == null || entities.isEmpty()) {
            return -1;
        }
        for (int i = entities.size() - 1; i >= 0; --i) {
            BaseStruct.TranslateEntity e = entities.get(i);
            if (e != null && ((e.srctext != null && !e.srctext.isEmpty()) || (e.dsttext != null && !e.dsttext.isEmpty()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies a final segment: either merges it into the previous row or promotes the temp row,
     * and records the pending row notifications.
     */
    public final void applySegment(long startts, long endts, long taskId, long streamId,
                                   String text, String language, boolean isSrc) {
        // The planner compares the new final text with the live text on the same side of the temp
        // row.
        String currentTempText = isSrc ? tempEntity.srctext : tempEntity.dsttext;
        int prevPosForPlan = tempRowPosition();
        // The previous row is the one just before the temp row; there is none when the temp row
        // sits at position 0 or the list is empty.
        BaseStruct.TranslateEntity prevRowForPlan = prevPosForPlan <= 0 ? null : entities.get(prevPosForPlan - 1);
        String prevRowText;
        long prevRowEndTs;
        if (prevRowForPlan != null) {
            prevRowText = isSrc ? prevRowForPlan.srctext : prevRowForPlan.dsttext;
            prevRowEndTs = isSrc ? prevRowForPlan.srcendts : prevRowForPlan.dstendts;
        } else {
            prevRowEndTs = 0;
            prevRowText = "";
        }
        BaseStruct.SegmentTextApplyPlan plan = BaseStruct.planSegmentFinalApply(
                currentTempText,
                text,
                startts,
                endts,
                prevRowText,
                prevRowEndTs);
        // A pending first segment is always promoted in full.
        if (isSrc && firstSegmentPending) {
            firstSegmentPending = false;
            plan.mode = BaseStruct.SegmentTextApplyPlan.Mode.FULL_PROMOTE;
            plan.tempRemainder = "";
        }
        // Recorded in both the merge and the promote case.
        committedStartTs.add(startts);
        // The task id is kept per side; dealTempTranslate later compares tempSeq with srcTaskId
        // and dstSeq with dstTaskId.
        if (isSrc) {
            srcTaskId = taskId;
        } else {
            dstTaskId = taskId;
            tempEntity.language = language;
            tempEntity.streamId = streamId;
        }

        // In the merge case the text is joined with mergeSegmentText and the end is only widened:
        // a previous srcendts of 4000 with endts 3500 stays at 4000.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.MERGE_PREVIOUS && prevRowForPlan != null) {
            if (isSrc) {
                prevRowForPlan.srctext = BaseStruct.mergeSegmentText(prevRowForPlan.srctext, text);
                prevRowForPlan.srcendts = Math.max(prevRowForPlan.srcendts, endts);
                // For a source merge the task id is filled only when the row has none; for a
                // translation merge it is overwritten.
                fillEntityMeta(prevRowForPlan, taskId, streamId, false);
            } else {
                prevRowForPlan.dsttext = BaseStruct.mergeSegmentText(prevRowForPlan.dsttext, text);
                prevRowForPlan.dstendts = Math.max(prevRowForPlan.dstendts, endts);
                prevRowForPlan.language = language;
                prevRowForPlan.streamId = streamId;
                fillEntityMeta(prevRowForPlan, taskId, streamId, true);
            }
            applyTempRemainderAfterFinal(plan.tempRemainder, endts, isSrc);
            // Marks the merged row and the temp row for notification; nothing is inserted in this
            // case.
            pendingChangedPos = findPositionByStartTs(prevRowForPlan.startts);
            pendingPrevPos = tempRowPosition();
            pendingRefresh = true;
            // A row is saved only once both sides are present, and submitFinalText skips any
            // startts already saved.
            if (!prevRowForPlan.srctext.isEmpty() && !prevRowForPlan.dsttext.isEmpty()) {
                submitFinalText(prevRowForPlan, prevRowForPlan.startts, streamId);
            }
            return;
        }

        // In the promote case the temp row becomes a final row in place, taking the segment's
        // startts, and a fresh temp row is appended.
        int tempPos = tempRowPosition();
        tempEntity.startts = startts;
        if (isSrc) {
            tempEntity.srctext = text;
            tempEntity.srcendts = endts;
        } else {
            tempEntity.dsttext = text;
            tempEntity.dstendts = endts;
        }
        tempEntity.streamId = streamId;
        // Marks the new row so its first notification plays the finalize fade.
        finalizedStartTs.add(startts);

        BaseStruct.TranslateEntity placed = entities.get(tempPos);
        fillEntityMeta(placed, taskId, streamId, !isSrc);

        BaseStruct.TranslateEntity newTemp = new BaseStruct.TranslateEntity();
        newTemp.startts = Long.MAX_VALUE;
        entities.add(newTemp);
        tempEntity = newTemp;

        // Text that the final did not confirm moves into the new temp row, and the refresh flag
        // makes the notifications take the general path.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.PARTIAL_CONFIRM
                && plan.tempRemainder != null && !plan.tempRemainder.isEmpty()) {
            applyTempRemainderAfterFinal(plan.tempRemainder, endts, isSrc);
            pendingRefresh = true;
        }
        // For example, with final rows at 0 and 1 and the temp row at 2, row 2 is marked changed
        // and row 3, the new temp row, is marked inserted.
        pendingChangedPos = tempPos;
        pendingInsertPos = tempRowPosition();
        if (!placed.srctext.isEmpty() && !placed.dsttext.isEmpty()) {
            submitFinalText(placed, startts, streamId);
        }
    }

    /**
     * A non-empty remainder replaces that side of the temp row and records its end timestamp. With
     * no remainder, a source final clears both sides, while a translation final clears only the
     * translation.
     */
    public final void applyTempRemainderAfterFinal(String remainder, long endTs, boolean isSrc) {
        boolean hasRemainder = remainder != null && !remainder.isEmpty();
        if (hasRemainder) {
            if (isSrc) {
                tempEntity.srctext = remainder;
                tempEntity.srcendts = endTs;
                tempSrcEndTs = endTs;
            } else {
                tempEntity.dsttext = remainder;
                tempEntity.dstendts = endTs;
                tempDstEndTs = endTs;
            }
            return;
        }
        if (isSrc) {
            tempEntity.srctext = "";
            tempEntity.srcendts = 0;
            tempEntity.dsttext = "";
            tempEntity.dstendts = 0;
        } else {
            tempEntity.dsttext = "";
            tempEntity.dstendts = 0;
        }
    }

    /**
     * streamId and taskId are written only when positive; for the source side the taskId is
     * written only if the row has none. Empty language codes are filled from the getters, and the
     * target language only for the translation side.
     */
    public final void fillEntityMeta(BaseStruct.TranslateEntity entity, long taskId, long streamId, boolean isDstSeq) {
        if (entity == null) {
            return;
        }
        if (streamId > 0) {
            entity.streamId = streamId;
        }
        if (taskId > 0 && (isDstSeq || entity.taskId <= 0)) {
            entity.taskId = taskId;
        }
        if (entity.srcLang == null || entity.srcLang.isEmpty()) {
            entity.srcLang = getSrcLang();
        }
        if ((entity.language == null || entity.language.isEmpty()) && isDstSeq) {
            entity.language = getDstLang();
        }
        if (!hasFullText && !isTempEntity(entity)
                && entity.srctext != null && !entity.srctext.isEmpty()
                && entity.dsttext != null && !entity.dsttext.isEmpty()) {
            hasFullText = true;
            if (voiceOwner != null) {
                // Requires getActivity to return a live activity.
                voiceOwner.getActivity().langPicker.revealHiddenView();
            }
        }
    }

    /**
     * The payload depends on the row: temp rows get the live-text bind, rows awaiting their
     * finalize get the fade, and all others get the plain final bind. Out-of-range positions are
     * ignored.
     */
    public final void notifyRowChanged(int position) {
        if (position >= 0 && position < entities.size()) {
            BaseStruct.TranslateEntity e = entities.get(position);
            if (isTempEntity(e)) {
                notifyItemChanged(position, "payload_temp_text");
            } else if (finalizedStartTs.contains(e.startts)) {
                notifyItemChanged(position, "payload_finalize");
            } else {
                notifyItemChanged(position, "payload_final_text");
            }
        }
    }

    /**
     * Resets the sequence and task ids and the remainder end timestamps; the temp row's text is
     * not touched.
     */
    public final void clearTempId() {
        dstSeq = 0;
        srcTaskId = 0;
        dstTaskId = 0;
        tempSeq = 0;
        tempSrcEndTs = 0;
        tempDstEndTs = 0;
        firstSegmentPending = false;
    }

    public final void applyPendingNotifications() {
        // Every pending field is copied and reset before any rebind or notification, so work
        // recorded during them waits for the next call.
        int insert = pendingInsertPos;
        if (insert < 0 && pendingChangedPos < 0) {
            return;
        }
        int changed = pendingChangedPos;
        int prev = pendingPrevPos;
        boolean refresh = pendingRefresh;
        pendingChangedPos = -1;
        pendingPrevPos = -1;
        pendingInsertPos = -1;
        pendingRefresh = false;
        // Only the temp row changed: rebind its holder in place.
        if (changed >= 0 && refresh && prev < 0 && insert < 0
                && recyclerView != null && changed >= 0 && changed < entities.size()) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(changed);
            if (holder instanceof TranslateViewHolder) {
                bindTempEntity((TranslateViewHolder) holder, entities.get(changed));
                holder.itemView.forceLayout();
                recyclerView.requestLayout();
                needsFullRebind = true;
                return;
            }
        }
        // A row was finalized and a new temp row appended: rebind it in place and notify the insert.
        if (changed >= 0 && insert >= 0 && prev < 0 && !refresh
                && changed < entities.size()) {
            BaseStruct.TranslateEntity finalizing = entities.get(changed);
            if (finalizing != null && finalizedStartTs.contains(finalizing.startts)
                    && recyclerView != null && changed >= 0 && changed < entities.size()) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(changed);
                if (holder instanceof TranslateViewHolder) {
                    bindFinalized((TranslateViewHolder) holder, entities.get(changed));
                    notifyItemInserted(insert);
                    needsFullRebind = false;
                    return;
                }
            }
        }
        // General path. For example, a merge into row 4 with the temp row at 5 notifies row 4 and
        // then row 5; prev is skipped when it equals changed, so a row is not notified twice.
        needsFullRebind = true;
        if (changed >= 0) {
            notifyRowChanged(changed);
        }
        if (prev >= 0 && prev != changed) {
            notifyRowChanged(prev);
        }
        if (insert >= 0) {
            notifyItemInserted(insert);
        }
    }

    /**
     * Flushes the temp row. If it has source text and tempSeq >= srcTaskId, it is promoted to a
     * final row and saved; with source text but a lower tempSeq, it is cleared. With no source
     * text, its translation may fill a previous row that lacks one.
     */
    public final void dealTempTranslate() {
        BaseStruct.TranslateEntity historyEntity = null;
        boolean shouldWriteDb;
        int changedPos;
        synchronized (entities) {
            if (!tempEntity.srctext.isEmpty()) {
                if (tempSeq >= srcTaskId) {
                    shouldWriteDb = true;
                    changedPos = tempRowPosition();
                    // The promoted row takes tempSrcEndTs as its startts, so two flushes with the
                    // same end timestamp share one key and the second is not saved.
                    tempEntity.startts = tempSrcEndTs;
                    // The translation is dropped when dstSeq <= dstTaskId; after clearTempId both
                    // are 0, so it is dropped.
                    if (dstSeq <= dstTaskId) {
                        tempEntity.dsttext = "";
                    }
                    committedStartTs.add(tempEntity.startts);
                    finalizedStartTs.add(tempSrcEndTs);

                    // The snapshot for the database is copied inside the lock, before tempEntity
                    // is replaced.
                    historyEntity = new BaseStruct.TranslateEntity();
                    historyEntity.srctext = tempEntity.srctext;
                    historyEntity.dsttext = tempEntity.dsttext;
                    historyEntity.startts = tempSrcEndTs;
                    historyEntity.streamId = tempEntity.streamId;
                    historyEntity.language = tempEntity.language;

                    BaseStruct.TranslateEntity newTemp = new BaseStruct.TranslateEntity();
                    newTemp.startts = Long.MAX_VALUE;
                    entities.add(newTemp);
                    tempEntity = newTemp;
                    pendingChangedPos = changedPos;
                    pendingInsertPos = tempRowPosition();
                } else {
                    shouldWriteDb = false;
                    changedPos = tempRowPosition();
                    pendingChangedPos = changedPos;
                    tempEntity.clear();
                }
            } else {
                shouldWriteDb = false;
                changedPos = tempRowPosition();
                if (entities.size() >= 2) {
                    BaseStruct.TranslateEntity prev = entities.get(entities.size() - 2);
                    // The temp translation is handed to the previous row only when that row has
                    // none, so an existing translation is never overwritten.
                    if (prev != null && prev.dsttext.isEmpty() && !tempEntity.dsttext.isEmpty()) {
                        prev.dsttext = tempEntity.dsttext;
                        pendingChangedPos = findPositionByStartTs(prev.startts);
                        tempEntity.clear();
                        pendingPrevPos = tempRowPosition();
                    } else {
                        pendingChangedPos = changedPos;
                        tempEntity.clear();
                    }
                } else {
                    pendingChangedPos = changedPos;
                    tempEntity.clear();
                }
            }
        }
        // Notifications are sent after the lock is released.
        applyPendingNotifications();
        if (!shouldWriteDb || historyEntity == null) {
            clearTempId();
            return;
        }
        // The startts is recorded as saved only here; a startts already in the set is not written
        // again.
        if (!savedStartTs.add(historyEntity.startts)) {
            clearTempId();
            return;
        }
        ViitorDBMangager.VoiceListRow itemData = new ViitorDBMangager.VoiceListRow();
        ViitorDBMangager.VoiceDetailRow detailItem = new ViitorDBMangager.VoiceDetailRow();
        // Only the first save fills the list row with the mark, texts and languages; on later
        // saves it is passed on empty.
        if (historyMarkId == 0) {
            historyMarkId = System.currentTimeMillis();
            utils.currentMarkId.set(historyMarkId);
            utils.startHistory(historyMarkId);
            utils.logAgent.sendLog("save_new_history", "History", RTVTUtils.mapOf(
                    "markId", historyMarkId,
                    "audioFrom", ApiConfig.VOICE_TRANSLATE,
                    "dealTempTranslate", true
            ));
            historyStartTs = historyEntity.startts;
            itemData.markId = historyMarkId;
            itemData.recognizeText = historyEntity.srctext;
            itemData.translateText = historyEntity.dsttext;
            itemData.srcLang = getSrcLang();
            itemData.dstLang = getDstLang();
        }
        detailItem.markId = historyMarkId;
        detailItem.streamId = historyEntity.streamId;
        detailItem.itemTime = historyEntity.startts;
        detailItem.recognizeText = historyEntity.srctext;
        detailItem.translateText = historyEntity.dsttext;
        final ViitorDBMangager.VoiceListRow finalItemData = itemData;
        final ViitorDBMangager.VoiceDetailRow finalDetailItem = detailItem;
        final long saveMarkId = historyMarkId;
        final String srcLang = getSrcLang();
        final String dstLang = getDstLang();
        utils.runInBackground(new DbWriteTask(this, finalItemData, saveMarkId, srcLang, dstLang, finalDetailItem));
        // clearTempId runs on every exit path, so each flush starts the next segment from zeroed
        // ids.
        clearTempId();
    }

    public final void submitFinalText(BaseStruct.TranslateEntity entity, long startTs, long streamId) {
        // Checked before savedStartTs is touched, so a row skipped while stopped is not marked as
        // saved.
        if (utils.stopped.get()) {
            return;
        }
        if (!savedStartTs.add(startTs)) {
            return;
        }
        String itemTime;
        boolean newHistory;
        if (historyMarkId == 0) {
            historyMarkId = System.currentTimeMillis();
            utils.currentMarkId.set(historyMarkId);
            utils.startHistory(historyMarkId);
            utils.logAgent.sendLog("save_new_history", "History", RTVTUtils.mapOf(
                    "markId", historyMarkId,
                    "audioFrom", ApiConfig.VOICE_TRANSLATE,
                    "dealTempTranslate", false
            ));
            historyStartTs = startTs;
            // The first saved row defines time zero of the history.
            itemTime = "00:00";
            newHistory = true;
        } else {
            // Elapsed whole seconds since the first saved row.
            BigDecimal seconds = new BigDecimal((startTs - historyStartTs) / 1000L);
            newHistory = false;
            // For example, startTs 95500 and historyStartTs 10000 give 85500ms, which integer
            // division turns into 85 seconds for formatSeconds.
            itemTime = RTVTUtils.formatSeconds(seconds.setScale(0, RoundingMode.HALF_UP).intValue());
        }
        long markId = historyMarkId;
        String srcLang = getSrcLang();
        String dstLang = getDstLang();
        // The mark id, the languages and the item time are captured now and handed to the
        // background task.
        utils.runInBackground(new SaveTranslateTask(this, newHistory, markId, entity, srcLang, dstLang, itemTime, streamId, startTs));
    }

    /**
     * The selected final row gets the selected container and loses the translation background.
     * Other final rows get the plain container unless a fade is running. Temp rows keep whatever
     * applyHighlightBackground set and can never count as selected.
     */
    public final void bindBackground(TranslateViewHolder holder, BaseStruct.TranslateEntity entity) {
        boolean selected = entity != null && !isTempEntity(entity) && entity.startts == selectedStartTs;
        View root = holder.itemRoot;
        if (root == null) {
            return;
        }
        if (selected) {
            cancelTagAnimator(root);
            root.setBackgroundResource(R.drawable.item_translate_selected_container);
            holder.dstTextView.setBackground(null);
        } else if (!isTempEntity(entity)
            && (root == null || !(root.getTag() instanceof ValueAnimator) || !((ValueAnimator) root.getTag()).isRunning())) {
            cancelTagAnimator(root);
            root.setBackgroundResource(R.drawable.item_translate_container);
        }
    }
}
