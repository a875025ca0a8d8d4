/*
 * Keeps a RecyclerView list of speech rows, each pairing recognized source text with its
 * translation, and ends the list with a placeholder row (startts equal to tempId) that shows the
 * still-changing result. updateShowText is the entry point. Temporary results rewrite the
 * placeholder. A final result whose start time is already in voiceRealDatasMaps rewrites that row.
 * Any other final either merges into the row above or turns the placeholder into a finished row
 * and appends a fresh placeholder. updateShowText and dealTempTranslate edit the list under the
 * realDatas lock and only record pending positions; applyPendingNotifications then turns them into
 * payload notifications or direct holder rebinds and forwards the same positions to up to four
 * TranslateAdapter2 split adapters. Finished rows are written to the database on a background
 * task, where the first save creates saveMarkId and each saved row also adds an entry to
 * jsonArrayAiSummary.
 */
package com.seldara.viitor.adapter;

import app.callbacks.CompletionCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SpeedSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single view type adapter over realDatas; finished rows and the trailing placeholder share one
 * layout and are told apart by startts, which also serves as the row key for selection, save
 * de-duplication and the finalize animation.
 */
public class FloatSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Caches the child_float_sub_info views once per holder; layoutItem may be null, so callers
     * fall back to itemRoot wherever it is used as a background or anchor.
     */
    public static class FloatSubHolder extends RecyclerView.ViewHolder
    {

        public View itemRoot;
        public TextView tvItemTime;
        public View viewTempTimeDot;
        public TextView srcTestView;
        public TextView dstTextView;
        public View layoutItem;

        public FloatSubHolder(View itemView)
        {

            super(itemView);
            this.itemRoot = itemView;
            layoutItem = itemView.findViewById(R.id.layoutItem);
            viewTempTimeDot = itemView.findViewById(R.id.viewTempTimeDot);
            tvItemTime = itemView.findViewById(R.id.tvItemTime);
            srcTestView = itemView.findViewById(R.id.srcTestView);
            dstTextView = itemView.findViewById(R.id.dstTextView);
        }
    }

    /**
     * Callbacks to the host screen; onFirstFinalPairReady fires at most once per adapter instance
     * because firstFinalPairNotified is never cleared, not even by reset.
     */
    public interface OnTranslateItemActionListener
    {

        void onTranslateItemAction(BaseStruct.TranslateEntity item, View rowRoot);


        void onFirstFinalPairReady();
    }


    /**
     * Marker start time of the placeholder row; real rows carry recognizer start times, and
     * isTempRow compares against this value.
     */
    private final long tempId = Long.MAX_VALUE;
    public boolean touchFlag = false;
    /**
     * The caller's own list, stored without copying and mutated in place; it also serves as the
     * lock object for updateShowText, dealTempTranslate and clearTempTranslate.
     */
    public ArrayList<BaseStruct.TranslateEntity> realDatas;
    /**
     * Always the object currently sitting as the list's last row; appendNewTempRow replaces it,
     * and the previous object stays in the list as a finished row.
     */
    BaseStruct.TranslateEntity translateEntityTemp;
    private Context mContext;
    /**
     * Shared helper instance that provides sizes, copying, formatting, background execution, the
     * stop flag and the database.
     */
    RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
    private OnTranslateItemActionListener translateItemActionListener;

    /**
     * Mirrors that receive the same changed and inserted positions as this adapter through
     * notifySplitAdapters; any of the four may be null.
     */
    private TranslateAdapter2 srcSplitAdapter;
    private TranslateAdapter2 dstSplitAdapter;
    private TranslateAdapter2 overlaySrcSplitAdapter;
    private TranslateAdapter2 overlayDstSplitAdapter;
    /**
     * startts of the selected finished row, or -1 when nothing is selected.
     */
    private long selectedStartTs = -1L;
    private boolean firstFinalPairNotified = false;
    /**
     * Start times of segments that already received a final result; a later final with the same
     * start rewrites that row instead of creating a new one.
     */
    HashSet<Long> voiceRealDatasMaps = new HashSet<>();

    /**
     * Task ids of the newest temporary and final results for source and translation;
     * dealTempTranslate compares them to decide whether the placeholder holds newer text than the
     * last final.
     */
    private long lastTempRecognizedTaskId = 0;
    private long lastRecognizedTaskId = 0;
    private long lastTranslateTaskId = 0;

    private long lastTempTranslateTaskId = 0;
    /**
     * Start times of the placeholder's current source and translation text; they drive its time
     * label and the firstTime fallback.
     */
    private long lastTempStartTs = 0;
    private long lastTempTranslateStartTs = 0;
    /**
     * Wall-clock time of the last placeholder refresh, used with SpeedSettings.isWithinCooldown to
     * throttle temporary updates; 0 means no recent refresh.
     */
    private long lastTempUiRefreshMs = 0;
    /**
     * Set when an empty temporary source result arrives while the placeholder still has source
     * text; the next source final then promotes the whole placeholder instead of following the
     * plan.
     */
    private boolean asrTempClosedPendingFinal = false;

    /**
     * Start time the row time labels are measured from; 0 means not yet known, in which case
     * labels show 00:00.
     */
    private long firstTime = 0;

    /**
     * History mark for saved rows; 0 until the first save, then the wall-clock millis of that
     * save. reset leaves it unchanged.
     */
    public long saveMarkId = 0;
    private String historySrcLang = "";
    private String historyDstLang = "";

    /**
     * Time and translation pairs gathered for summaries; entries are appended from background save
     * tasks.
     */
    public JSONArray jsonArrayAiSummary = new JSONArray();
    private long lastAiSummaryStartTs = 0;

    /**
     * Start times already handed to a save, so each row is written at most once.
     */
    private final HashSet<Long> detailSavedStartTs = new HashSet<>();

    /**
     * Start times of rows that have just been finalized and still need their fade animation;
     * bindFinalizePayload removes the entry once it starts the fade.
     */
    private final HashSet<Long> finalizeAnimatingStartTs = new HashSet<>();


    /**
     * Positions recorded while the lock is held and consumed by applyPendingNotifications; -1
     * means none. pendingTempTextOnly asks for a direct rebind of the placeholder text.
     */
    private int pendingNotifyChangedPosition = -1;
    private int pendingNotifyChangedPosition2 = -1;
    private int pendingNotifyInsertedPosition = -1;
    private boolean pendingTempTextOnly = false;
    /**
     * Result reported by updateShowText; it is set by applyPendingNotifications and cleared at the
     * start of each update.
     */
    private boolean pendingScrollAfterUpdate = false;

    /**
     * Payload markers; onBindViewHolder checks them in a fixed priority, FINALIZE first, then
     * FINAL_TEXT, SELECTION and TEMP_TEXT.
     */
    private static final Object PAYLOAD_TEMP_TEXT = "payload_temp_text";
    private static final Object PAYLOAD_FINAL_TEXT = "payload_final_text";
    private static final Object PAYLOAD_FINALIZE = "payload_finalize";
    private static final Object PAYLOAD_SELECTION = "payload_selection";

    /**
     * Length of the fade from the placeholder highlight to the finished row style.
     */
    private static final long FINALIZE_BACKGROUND_ANIMATION_MS = 1500L;
    /**
     * Time label start margins in dp: 10 for finished rows and 6 for the placeholder, which also
     * shows the dot.
     */
    private static final int FINAL_TIME_ROW_MARGIN_START_DP = 10;
    private static final int TIME_ROW_MARGIN_START_DP = 6;

    private static final int COLOR_TEMP_TIME_SRC = Color.parseColor("#926FFF");
    private static final int COLOR_FINAL_TIME_SRC = Color.parseColor("#9CA3AF");
    private static final int COLOR_DST_TEXT = Color.parseColor("#222222");

    /**
     * Inflates with mContext instead of the parent's context and does not attach to the parent, as
     * RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new FloatSubHolder(LayoutInflater.from(mContext).inflate(R.layout.child_float_sub_info, parent, false));
    }

    /**
     * Full bind; positions outside realDatas are ignored so a stale position cannot throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof FloatSubHolder && position >= 0 && position < realDatas.size()) {
            bindEntityToHolder((FloatSubHolder) holder, realDatas.get(position));
        }
    }

    /**
     * An empty list gets a fresh placeholder. Otherwise the last element is taken as the
     * placeholder without checking its startts, so a non-empty list must already end with one.
     */
    public FloatSubAdapter(Context context, ArrayList<BaseStruct.TranslateEntity> list)
    {
        this.mContext = context;
        this.realDatas = list;

        if (this.realDatas.isEmpty()) {
            translateEntityTemp = new BaseStruct.TranslateEntity();
            translateEntityTemp.startts = tempId;
            realDatas.add(translateEntityTemp);
        } else
            translateEntityTemp = realDatas.get(realDatas.size() - 1);

    }

    /**
     * Static entry points so the separate click listener classes can reach the private handlers of
     * a given adapter.
     */
    public static void handleItemClick(View v, FloatSubHolder holder, FloatSubAdapter adp, BaseStruct.TranslateEntity item)
    {
        adp.onItemClick(item, holder, v);
    }

    public static boolean handleSrcLongClick(View v, FloatSubHolder holder, FloatSubAdapter adp, BaseStruct.TranslateEntity item)
    {
        return adp.onSrcLongClick(holder, item, v);
    }

    public static boolean handleDstLongClick(View v, FloatSubHolder holder, FloatSubAdapter adp, BaseStruct.TranslateEntity item)
    {
        return adp.onDstLongClick(holder, item, v);
    }

    /**
     * Copies the row's source text and returns true so the long press is consumed and no click
     * follows.
     */
    private boolean onSrcLongClick(FloatSubHolder vh, BaseStruct.TranslateEntity item, View v)
    {
        rtvtUtils.copyText(mContext, item.srctext);
        return true;
    }

    /**
     * Same as the source long press, but copies the translation.
     */
    private boolean onDstLongClick(FloatSubHolder vh, BaseStruct.TranslateEntity item, View v)
    {
        rtvtUtils.copyText(mContext, item.dsttext);
        return true;
    }

    /**
     * Only finished rows with both texts can be selected; taps on the placeholder or on
     * half-filled rows do nothing.
     */
    private void onItemClick(BaseStruct.TranslateEntity item, FloatSubHolder vh, View v)
    {
        if (isTempRow(item) || item.srctext == null || item.srctext.isEmpty() || item.dsttext == null || item.dsttext.isEmpty())
            return;

        View row = vh.layoutItem != null ? vh.layoutItem : vh.itemRoot;
        selectTranslateItem(item, row);
    }

    /**
     * One listener shared by the row and both text views, so a tap anywhere on the row selects it;
     * it is rebuilt on every bind so it captures the current item.
     */
    private void bindTranslateItemClick(FloatSubHolder vh, BaseStruct.TranslateEntity item)
    {
        FloatSubClickListener floatSubClickListener = new FloatSubClickListener(vh, this, item);
        vh.itemRoot.setOnClickListener(floatSubClickListener);

        vh.dstTextView.setOnClickListener(floatSubClickListener);
        vh.srcTestView.setOnClickListener(floatSubClickListener);
    }

    /**
     * Switches selection by startts and rebinds only the old and new rows with PAYLOAD_SELECTION.
     * For example, going from 5000 to 9000 updates the row for 5000 and the row for 9000. Tapping
     * the selected row again rebinds just that row and still calls the listener.
     */
    private void selectTranslateItem(BaseStruct.TranslateEntity item, View rowRoot)
    {
        long oldSelectedTs = selectedStartTs;
        selectedStartTs = item.startts;

        if (oldSelectedTs >= 0 && oldSelectedTs != selectedStartTs) {
            int oldPos = findPositionByStartTs(oldSelectedTs);
            if (oldPos >= 0)
                notifyItemChanged(oldPos, PAYLOAD_SELECTION);
        }

        int newPos = findPositionByStartTs(selectedStartTs);
        if (newPos >= 0)
            notifyItemChanged(newPos, PAYLOAD_SELECTION);

        if (translateItemActionListener != null)
            translateItemActionListener.onTranslateItemAction(item, rowRoot);
    }

    /**
     * Clears the selection and restyles only the row that had it; it does nothing when nothing is
     * selected.
     */
    public void clearTranslateItemSelection()
    {
        if (selectedStartTs < 0)
            return;
        long oldSelectedTs = selectedStartTs;
        selectedStartTs = -1L;
        int oldPos = findPositionByStartTs(oldSelectedTs);
        if (oldPos >= 0)
            notifyItemChanged(oldPos, PAYLOAD_SELECTION);
    }

    public boolean hasTranslateItemSelection()
    {
        return selectedStartTs >= 0;
    }

    /**
     * Linear scan that returns the first row with this startts, or -1; passing tempId finds the
     * placeholder.
     */
    private int findPositionByStartTs(long startTs)
    {
        for (int i = 0; i < realDatas.size(); i++) {
            if (realDatas.get(i).startts == startTs)
                return i;
        }
        return -1;
    }

    private boolean isTempRow(BaseStruct.TranslateEntity item)
    {
        return item != null && item.startts == tempId;
    }

    /**
     * Returns true when startTs was already recorded, and records it otherwise. For example, the
     * first call with 4000 returns false and a second call with 4000 returns true.
     */
    private boolean markDetailSavedIfNeeded(long startTs)
    {
        return !detailSavedStartTs.add(startTs);
    }

    /**
     * Fires onFirstFinalPairReady the first time a finished row has both source and translation;
     * placeholder rows never count.
     */
    private void maybeNotifyFirstFinalPair(BaseStruct.TranslateEntity item)
    {
        if (firstFinalPairNotified || item == null || isTempRow(item))
            return;
        if (item.srctext == null || item.srctext.isEmpty() || item.dsttext == null || item.dsttext.isEmpty())
            return;

        firstFinalPairNotified = true;
        if (translateItemActionListener != null)
            translateItemActionListener.onFirstFinalPairReady();
    }

    /**
     * A source final sets taskId only if the row has none, while a translation always overwrites
     * it. A missing srcLang falls back to historySrcLang, and only translations fill a missing
     * language. It then checks whether this is the first complete pair.
     */
    private void fillEntityMeta(BaseStruct.TranslateEntity target, long taskId, long streamId, boolean isDst)
    {
        if (target == null)
            return;
        if (streamId > 0)
            target.streamId = streamId;
        if (taskId > 0 && (isDst || target.taskId <= 0))
            target.taskId = taskId;
        if (target.srcLang == null || target.srcLang.isEmpty())
            target.srcLang = historySrcLang == null ? "" : historySrcLang;
        if ((target.language == null || target.language.isEmpty()) && isDst && historyDstLang != null && !historyDstLang.isEmpty())
            target.language = historyDstLang;
        maybeNotifyFirstFinalPair(target);
    }

    /**
     * Row just above the placeholder, or null when the placeholder is the only row (tempPos 0) or
     * the list is empty (tempPos -1).
     */
    private BaseStruct.TranslateEntity getLastFinalEntity()
    {
        int tempPos = tempRowPosition();
        if (tempPos <= 0)
            return null;
        return realDatas.get(tempPos - 1);
    }

    /**
     * Applies a final result for a start time not seen before. BaseStruct.planSegmentFinalApply
     * compares the placeholder text, the new text and the previous final row. The plan either
     * merges into that previous row or promotes the placeholder into a finished row, optionally
     * keeping an unconfirmed remainder in the new placeholder. It runs under the realDatas lock
     * and records pending notifications instead of notifying.
     */
    private void applyNewSegmentFinal(long startts, long srcendts, long taskId, String text, int type,
            String streamLang, long streamId, boolean isSrc)
    {
        String oldSegmentText = isSrc ? translateEntityTemp.srctext : translateEntityTemp.dsttext;
        BaseStruct.TranslateEntity lastFinal = getLastFinalEntity();
        String lastFinalText = "";
        long lastFinalEndTs = 0;
        if (lastFinal != null) {
            lastFinalText = isSrc ? lastFinal.srctext : lastFinal.dsttext;
            lastFinalEndTs = isSrc ? lastFinal.srcendts : lastFinal.dstendts;
        }

        BaseStruct.SegmentTextApplyPlan plan = BaseStruct.planSegmentFinalApply(
                oldSegmentText, text, startts, srcendts,
                lastFinalText, lastFinalEndTs);

        // An earlier empty temporary source result closed the placeholder, so the whole segment is
        // confirmed and nothing is carried over as a remainder.
        if (isSrc && asrTempClosedPendingFinal) {
            asrTempClosedPendingFinal = false;
            plan.mode = BaseStruct.SegmentTextApplyPlan.Mode.FULL_PROMOTE;
            plan.tempRemainder = "";
        }

        // Recorded before either branch, so a later final with this start updates an existing row
        // even when this one was merged.
        voiceRealDatasMaps.add(startts);
        if (isSrc) {
            this.lastRecognizedTaskId = taskId;
        } else {
            this.lastTranslateTaskId = taskId;
            this.translateEntityTemp.language = streamLang;
            this.translateEntityTemp.streamId = streamId;
        }

        // Merge path: the final text is appended to the previous row, its end time only grows, and
        // the placeholder keeps the plan's remainder. Both rows get change notifications and no
        // row is inserted.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.MERGE_PREVIOUS && lastFinal != null) {
            if (isSrc) {
                lastFinal.srctext = BaseStruct.mergeSegmentText(lastFinal.srctext, text);
                lastFinal.srcendts = Math.max(lastFinal.srcendts, srcendts);
                fillEntityMeta(lastFinal, taskId, streamId, false);
            } else {
                lastFinal.dsttext = BaseStruct.mergeSegmentText(lastFinal.dsttext, text);
                lastFinal.dstendts = Math.max(lastFinal.dstendts, srcendts);
                lastFinal.language = streamLang;
                lastFinal.streamId = streamId;
                fillEntityMeta(lastFinal, taskId, streamId, true);
            }
            applyTempRemainderAfterFinal(plan.tempRemainder, srcendts, isSrc);
            pendingNotifyChangedPosition = findPositionByStartTs(lastFinal.startts);
            pendingNotifyChangedPosition2 = tempRowPosition();
            pendingTempTextOnly = true;
            // Saved only once the merged row holds both texts; markDetailSavedIfNeeded stops a
            // second save if it was already written.
            if (!lastFinal.srctext.isEmpty() && !lastFinal.dsttext.isEmpty())
                saveCompletedEntityIfNeeded(lastFinal, lastFinal.startts, streamId);
            return;
        }

        // Promote path: the placeholder object takes the real start time and becomes the finished
        // row at tempPos, then a new placeholder is appended after it.
        int tempPos = tempRowPosition();
        translateEntityTemp.startts = startts;
        if (isSrc) {
            translateEntityTemp.srctext = text;
            translateEntityTemp.srcendts = srcendts;
        } else {
            translateEntityTemp.dsttext = text;
            translateEntityTemp.dstendts = srcendts;
        }
        translateEntityTemp.streamId = streamId;
        // Marks the row so its next bind plays the fade from the placeholder highlight to the
        // finished style.
        finalizeAnimatingStartTs.add(startts);
        // Same object as the pre-append translateEntityTemp, because tempPos is the last index at
        // this point.
        BaseStruct.TranslateEntity completedItem = realDatas.get(tempPos);
        fillEntityMeta(completedItem, taskId, streamId, !isSrc);
        appendNewTempRow();
        // Recomputed after appending because the first finished row's start time may now serve as
        // the label baseline.
        refreshFirstTimeLocked();
        // Partial confirm: the unconfirmed tail moves into the new placeholder, and
        // pendingTempTextOnly lets its text update without a full rebind.
        if (plan.mode == BaseStruct.SegmentTextApplyPlan.Mode.PARTIAL_CONFIRM
                && plan.tempRemainder != null && !plan.tempRemainder.isEmpty()) {
            applyTempRemainderAfterFinal(plan.tempRemainder, srcendts, isSrc);
            pendingTempTextOnly = true;
        }

        // For example, with three rows the old placeholder at 2 is reported as changed and the new
        // placeholder at 3 as inserted.
        pendingNotifyChangedPosition = tempPos;
        pendingNotifyInsertedPosition = tempRowPosition();

        // Saving waits until both source and translation are present. A translation carried over
        // by a source final is still provisional, so that row is saved when its final translation
        // arrives.
        if (!isSrc && !completedItem.srctext.isEmpty() && !completedItem.dsttext.isEmpty())
            saveCompletedEntityIfNeeded(completedItem, startts, streamId);
    }

    /**
     * With no remainder, a source final empties the placeholder's source and translation, while a
     * translation final empties only the translation. With a remainder, the placeholder keeps it
     * and its start time becomes the final's end time, so its label starts there.
     */
    private void applyTempRemainderAfterFinal(String remainder, long srcendts, boolean isSrc)
    {
        if (remainder == null || remainder.isEmpty()) {
            if (isSrc) {
                translateEntityTemp.srctext = "";
                translateEntityTemp.srcendts = 0;
                translateEntityTemp.dsttext = "";
                translateEntityTemp.dstendts = 0;
            } else {
                translateEntityTemp.dsttext = "";
                translateEntityTemp.dstendts = 0;
            }
            return;
        }
        if (isSrc) {
            translateEntityTemp.srctext = remainder;
            translateEntityTemp.srcendts = srcendts;
            lastTempStartTs = srcendts;
        } else {
            translateEntityTemp.dsttext = remainder;
            translateEntityTemp.dstendts = srcendts;
            lastTempTranslateStartTs = srcendts;
        }
    }

    /**
     * New placeholder rows always use tempId and become translateEntityTemp; callers record the
     * insert notification.
     */
    private void appendNewTempRow()
    {
        BaseStruct.TranslateEntity entity = new BaseStruct.TranslateEntity();
        entity.startts = tempId;
        realDatas.add(entity);
        translateEntityTemp = entity;
    }

    /**
     * The placeholder is kept at the last index; -1 only for an empty list.
     */
    private int tempRowPosition()
    {
        return realDatas.isEmpty() ? -1 : realDatas.size() - 1;
    }

    /**
     * Scans from the end and returns the newest row with any text, which may be the placeholder;
     * returns -1 when no row has text.
     */
    public int findLastContentPosition()
    {
        if (realDatas == null || realDatas.isEmpty())
            return -1;

        for (int i = realDatas.size() - 1; i >= 0; i--) {
            BaseStruct.TranslateEntity item = realDatas.get(i);
            if (item == null)
                continue;
            if ((item.srctext != null && !item.srctext.isEmpty())
                    || (item.dsttext != null && !item.dsttext.isEmpty())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets pending state; pendingScrollAfterUpdate is handled separately by its callers.
     */
    private void clearPendingNotifications()
    {
        pendingNotifyChangedPosition = -1;
        pendingNotifyChangedPosition2 = -1;
        pendingNotifyInsertedPosition = -1;
        pendingTempTextOnly = false;
    }

    /**
     * Takes a snapshot of the pending positions and clears them before notifying, so calls made
     * during notification start fresh. It then picks one of three paths: a direct rebind of a
     * single text-only change, a direct finalize rebind plus insert after a promotion, or plain
     * payload notifications. Every path also forwards the positions to the split adapters.
     */
    private void applyPendingNotifications()
    {
        if (pendingNotifyChangedPosition < 0 && pendingNotifyInsertedPosition < 0)
            return;

        int changed1 = pendingNotifyChangedPosition;
        int changed2 = pendingNotifyChangedPosition2;
        int inserted = pendingNotifyInsertedPosition;
        boolean tempOnly = pendingTempTextOnly;

        clearPendingNotifications();

        // A direct rebind is used only for a single text-only change whose holder is on screen;
        // when the holder is off screen, applyTempDirectUpdate returns false and the general path
        // below runs.
        if (changed1 >= 0
                && tempOnly && changed2 < 0 && inserted < 0 && applyTempDirectUpdate(changed1)) {
            pendingScrollAfterUpdate = true;
            notifySplitAdapters(changed1, -1, -1, true);
            return;
        }

        // A promotion with the completed row on screen starts its fade directly, adds only an
        // insert notification for the new placeholder, and does not ask for a scroll.
        if (changed1 >= 0
                && inserted >= 0 && changed2 < 0 && !tempOnly
                && changed1 < realDatas.size()) {
            BaseStruct.TranslateEntity entity = realDatas.get(changed1);
            if (entity != null && finalizeAnimatingStartTs.contains(entity.startts)
                    && applyFinalizeDirectUpdate(changed1)) {
                notifyItemInserted(inserted);
                pendingScrollAfterUpdate = false;
                notifySplitAdapters(changed1, -1, inserted, false, true);
                return;
            }
        }

        // General path: changed rows get payloads chosen by notifyRowChanged, the second row is
        // skipped when it equals the first, and an insert is reported when one was recorded.
        pendingScrollAfterUpdate = true;
        if (changed1 >= 0)
            notifyRowChanged(changed1);
        if (changed2 >= 0 && changed2 != changed1)
            notifyRowChanged(changed2);
        if (inserted >= 0)
            notifyItemInserted(inserted);
        notifySplitAdapters(changed1, changed2, inserted, tempOnly);
    }

    /**
     * Rebinds the holder at this position without a change notification. The placeholder also
     * forces a new layout because its height follows its text. It returns false when detached or
     * when the holder is not currently laid out.
     */
    private boolean applyTempDirectUpdate(int position)
    {
        if (attachedRecyclerView == null || position < 0 || position >= realDatas.size())
            return false;

        RecyclerView.ViewHolder holder = attachedRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof FloatSubHolder))
            return false;

        BaseStruct.TranslateEntity entity = realDatas.get(position);
        if (isTempRow(entity)) {
            bindTempPayload((FloatSubHolder) holder, entity);
            holder.itemView.forceLayout();
            attachedRecyclerView.requestLayout();
            return true;
        }
        if (finalizeAnimatingStartTs.contains(entity.startts))
            bindFinalizePayload((FloatSubHolder) holder, entity);
        else
            bindFinalTextPayload((FloatSubHolder) holder, entity);
        return true;
    }

    /**
     * Starts the finalize fade on the on-screen holder; it returns false when there is none, so
     * the caller falls back to notifications.
     */
    private boolean applyFinalizeDirectUpdate(int position)
    {
        if (attachedRecyclerView == null || position < 0 || position >= realDatas.size())
            return false;

        RecyclerView.ViewHolder holder = attachedRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof FloatSubHolder))
            return false;

        bindFinalizePayload((FloatSubHolder) holder, realDatas.get(position));
        return true;
    }

    /**
     * Picks the payload from the row state: TEMP_TEXT for the placeholder, FINALIZE for rows
     * awaiting the fade, FINAL_TEXT otherwise.
     */
    private void notifyRowChanged(int position)
    {
        if (position < 0 || position >= realDatas.size())
            return;
        BaseStruct.TranslateEntity entity = realDatas.get(position);
        if (isTempRow(entity))
            notifyItemChanged(position, PAYLOAD_TEMP_TEXT);
        else if (finalizeAnimatingStartTs.contains(entity.startts))
            notifyItemChanged(position, PAYLOAD_FINALIZE);
        else
            notifyItemChanged(position, PAYLOAD_FINAL_TEXT);
    }

    /**
     * Sets the layout params only when the margin differs, so repeated binds do not request
     * needless layouts.
     */
    private void setTimeStartMargin(FloatSubHolder holder, int startMarginPx)
    {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.tvItemTime.getLayoutParams();
        if (lp == null)
            return;
        if (lp.getMarginStart() != startMarginPx) {
            lp.setMarginStart(startMarginPx);
            holder.tvItemTime.setLayoutParams(lp);
        }
    }

    /**
     * Both sizes use the configured content size in dp units, with the translation one unit
     * larger.
     */
    private void applyContentTextSize(FloatSubHolder holder)
    {
        float contentSp = rtvtUtils.getContentTextSize();
        holder.srcTestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSp);
        holder.dstTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSp + 1f);
    }

    /**
     * Skips setText when the shown text already matches, with null treated as empty, so frequent
     * temporary updates do not reset unchanged views.
     */
    private void bindTextIfChanged(TextView textView, String text)
    {
        String next = text == null ? "" : text;
        CharSequence current = textView.getText();
        if (current == null || !current.toString().contentEquals(next))
            textView.setText(next);
    }

    /**
     * Reads the source text back from its view, so it must run after the source text has been
     * bound.
     */
    private void applyDstVisibility(FloatSubHolder holder, String dstText)
    {
        CharSequence srcText = holder.srcTestView.getText();
        boolean srcEmpty = srcText == null || srcText.length() == 0;
        boolean dstEmpty = dstText == null || dstText.isEmpty();
        // An empty source line is hidden only when a translation is shown
        holder.srcTestView.setVisibility(srcEmpty && !dstEmpty ? View.GONE : View.VISIBLE);
        holder.dstTextView.setVisibility(dstEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles TEMP_TEXT payloads. A row that is no longer the placeholder is redirected to the
     * finished-row binds, and an empty placeholder is hidden entirely.
     */
    private void bindTempPayload(FloatSubHolder holder, BaseStruct.TranslateEntity item)
    {
        if (item == null)
            return;
        if (!isTempRow(item)) {
            if (finalizeAnimatingStartTs.contains(item.startts))
                bindFinalizePayload(holder, item);
            else
                bindFinalTextPayload(holder, item);
            return;
        }

        if (item.srctext.isEmpty() && item.dsttext.isEmpty()) {
            holder.itemRoot.setVisibility(View.GONE);
            return;
        }

        holder.itemRoot.setVisibility(View.VISIBLE);
        applyContentTextSize(holder);
        bindTextIfChanged(holder.srcTestView, item.srctext);
        bindTextIfChanged(holder.dstTextView, item.dsttext);
        applyDstVisibility(holder, item.dsttext);
        bindTranslateItemClick(holder, item);
        applyRowTextStyle(holder, true);
        bindRowTimeLayout(holder, item, true);
        applyItemBackgroundStyle(holder, true, false);
    }

    /**
     * Restyles a finished row without the fade; background and selection styles skip rows whose
     * fade is still running.
     */
    private void bindFinalTextPayload(FloatSubHolder holder, BaseStruct.TranslateEntity item)
    {
        applyContentTextSize(holder);
        bindTextIfChanged(holder.srcTestView, item.srctext);
        bindTextIfChanged(holder.dstTextView, item.dsttext);
        applyDstVisibility(holder, item.dsttext);
        bindTranslateItemClick(holder, item);
        applyRowTextStyle(holder, false);
        bindRowTimeLayout(holder, item, false);
        applyItemBackgroundStyle(holder, false, false);
        applySelectionStyle(holder, item);
    }

    /**
     * Removing the startts entry makes the fade run once; later binds of this row use the plain
     * finished style.
     */
    private void bindFinalizePayload(FloatSubHolder holder, BaseStruct.TranslateEntity item)
    {
        holder.itemRoot.setVisibility(View.VISIBLE);
        applyContentTextSize(holder);
        bindTextIfChanged(holder.srcTestView, item.srctext);
        bindTextIfChanged(holder.dstTextView, item.dsttext);
        applyDstVisibility(holder, item.dsttext);
        bindTranslateItemClick(holder, item);
        applyRowTextStyle(holder, false);
        bindRowTimeLayout(holder, item, false);
        applyItemBackgroundStyle(holder, false, true);
        applySelectionStyle(holder, item);
        finalizeAnimatingStartTs.remove(item.startts);
    }

    /**
     * A row with no text shows neither the time nor the dot; the dot only marks the placeholder.
     */
    private void bindRowTimeLayout(FloatSubHolder holder, BaseStruct.TranslateEntity item, boolean isTemp)
    {
        String showTime = resolveDisplayTimeText(item);
        if (showTime != null && !showTime.isEmpty()) {
            holder.tvItemTime.setVisibility(View.VISIBLE);
            holder.tvItemTime.setText(showTime);
            holder.viewTempTimeDot.setVisibility(isTemp ? View.VISIBLE : View.GONE);
            if (isTemp)
                holder.viewTempTimeDot.setAlpha(1f);
        } else {
            holder.tvItemTime.setVisibility(View.GONE);
            holder.viewTempTimeDot.setVisibility(View.GONE);
        }

        int marginDp = isTemp ? TIME_ROW_MARGIN_START_DP : FINAL_TIME_ROW_MARGIN_START_DP;
        setTimeStartMargin(holder, rtvtUtils.dpToPx(marginDp));
    }

    /**
     * Full bind. Only this path installs the long-press copy listeners, while the payload binds
     * reuse whatever listeners the holder already has.
     */
    private void bindEntityToHolder(FloatSubHolder holder, BaseStruct.TranslateEntity item)
    {
        if (item == null)
            return;

        // An empty placeholder is hidden so no blank card shows at the bottom of the list.
        if (isTempRow(item) && item.srctext.isEmpty() && item.dsttext.isEmpty()) {
            holder.itemRoot.setVisibility(View.GONE);
            return;
        }

        holder.itemRoot.setVisibility(View.VISIBLE);
        applyContentTextSize(holder);
        bindTextIfChanged(holder.srcTestView, item.srctext);
        bindTextIfChanged(holder.dstTextView, item.dsttext);
        applyDstVisibility(holder, item.dsttext);

        holder.srcTestView.setOnLongClickListener(new FloatSubLongClickListener(holder, this, item));
        holder.dstTextView.setOnLongClickListener(new FloatSubLongClickListener2(holder, this, item));

        boolean isTemp = isTempRow(item);
        bindTranslateItemClick(holder, item);
        applyRowTextStyle(holder, isTemp);
        bindRowTimeLayout(holder, item, isTemp);
        applyItemBackgroundStyle(holder, isTemp, false);
        applySelectionStyle(holder, item);
    }

    /**
     * Placeholder binds fill in a missing firstTime before labels are computed. Time and source
     * text share the accent colour on the placeholder and grey on finished rows.
     */
    private void applyRowTextStyle(FloatSubHolder holder, boolean isTemp)
    {
        if (isTemp && firstTime <= 0)
            refreshFirstTimeLocked();

        int timeSrcColor = isTemp ? COLOR_TEMP_TIME_SRC : COLOR_FINAL_TIME_SRC;
        holder.tvItemTime.setTextColor(timeSrcColor);
        holder.srcTestView.setTextColor(timeSrcColor);
        holder.dstTextView.setTextColor(COLOR_DST_TEXT);
    }

    /**
     * The finalize case looks up startTs by adapter position so the fade's end can restore the
     * selected style; it is -1 when the position is gone. Finished rows leave a running fade
     * alone.
     */
    private void applyItemBackgroundStyle(FloatSubHolder holder, boolean isTemp, boolean isFinalize)
    {
        View target = holder.layoutItem;
        if (target == null)
            return;

        if (isFinalize) {
            int pos = holder.getBindingAdapterPosition();
            long startTs = pos >= 0 && pos < realDatas.size() && realDatas.get(pos) != null
                    ? realDatas.get(pos).startts : -1L;
            animateToFinalItemStyle(holder, startTs);
            return;
        }

        if (isTemp) {
            cancelBackgroundAnimator(target);
            target.setBackground(buildTempLayerBackground());
        } else if (!isBackgroundAnimating(target)) {
            cancelBackgroundAnimator(target);
            target.setBackgroundResource(R.drawable.translation_result_item);
        }
    }

    /**
     * The running background animator, if any, is stored as the view's tag.
     */
    private boolean isBackgroundAnimating(View target)
    {
        return target != null && target.getTag() instanceof ValueAnimator && ((ValueAnimator) target.getTag()).isRunning();
    }

    /**
     * The tag is cleared before cancelling, so the end listener sees a different tag and does not
     * overwrite the background set by the caller.
     */
    private void cancelBackgroundAnimator(View target)
    {
        if (target == null)
            return;
        Object tag = target.getTag();
        if (tag instanceof ValueAnimator) {
            target.setTag(null);
            ((ValueAnimator) tag).cancel();
        }
    }

    /**
     * Selected finished rows get the list background, which cancels any fade. Unselected finished
     * rows return to the plain background unless fading, and placeholder rows are left untouched.
     */
    private void applySelectionStyle(FloatSubHolder holder, BaseStruct.TranslateEntity item)
    {
        boolean selected = item != null && !isTempRow(item)
                && item.startts == selectedStartTs;
        View target = holder.layoutItem != null ? holder.layoutItem : holder.itemRoot;
        if (target == null)
            return;

        if (selected) {
            cancelBackgroundAnimator(target);
            target.setBackgroundResource(R.drawable.translation_result_item_list);
            holder.dstTextView.setBackground(null);
        } else if (!isTempRow(item) && !isBackgroundAnimating(target)) {
            cancelBackgroundAnimator(target);
            target.setBackgroundResource(R.drawable.translation_result_item);
        }
    }

    /**
     * Two equal-shaped layers: the lower one in the assistant colour and the upper one in
     * primary4. The finalize fade lowers the upper layer's alpha so the lower one shows through.
     */
    private LayerDrawable buildTempLayerBackground()
    {
        int strokeColor = mContext.getColor(R.color.primary4);
        GradientDrawable outer = createRoundedItemDrawable(mContext.getColor(R.color.assistant));
        GradientDrawable inner = createRoundedItemDrawable(strokeColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { outer, inner });
        return layerDrawable;
    }

    /**
     * Fills the shape with the given colour. The radii pairs run top-left, top-right,
     * bottom-right, bottom-left, giving a 5 dp top-left corner and 13 dp elsewhere.
     */
    private GradientDrawable createRoundedItemDrawable(int strokeColor)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float tail = rtvtUtils.dpToPx(5);
        float round = rtvtUtils.dpToPx(13);
        drawable.setCornerRadii(new float[] { tail, tail, round, round, round, round, round, round });
        drawable.setColor(strokeColor);
        return drawable;
    }

    /**
     * Reuses the upper layer of the current placeholder background or builds a new layered
     * background. It animates that layer's alpha from primary4's alpha to 0 over 1500 ms, then
     * swaps in the finished drawable that matches the selection at that moment.
     */
    private void animateToFinalItemStyle(FloatSubHolder holder, long startTs)
    {
        cancelBackgroundAnimator(holder.layoutItem);

        int primary4 = mContext.getColor(R.color.primary4);
        int r = Color.red(primary4);
        int g = Color.green(primary4);
        int b = Color.blue(primary4);
        int startAlpha = Color.alpha(primary4);

        GradientDrawable innerStroke = null;
        Drawable background = holder.layoutItem.getBackground();
        if (background instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) background;
            if (layerDrawable.getNumberOfLayers() >= 2
                    && layerDrawable.getDrawable(1) instanceof GradientDrawable)
                innerStroke = (GradientDrawable) layerDrawable.getDrawable(1);
        }
        if (innerStroke == null) {
            LayerDrawable layerDrawable = buildTempLayerBackground();
            holder.layoutItem.setBackground(layerDrawable);
            innerStroke = (GradientDrawable) layerDrawable.getDrawable(1);
        }

        final GradientDrawable innerFinal = innerStroke;
        // Fade the highlight layer out to leave the final row style
        ValueAnimator animator = ValueAnimator.ofInt(startAlpha, 0);
        animator.setDuration(FINALIZE_BACKGROUND_ANIMATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int alpha = (Integer) animation.getAnimatedValue();
            innerFinal.setColor(Color.argb(alpha, r, g, b));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation)
            {
                // Clears the tag only if it still refers to this animator, so a newer animator on
                // the same view is not lost.
                if (holder.layoutItem.getTag() == animation)
                    holder.layoutItem.setTag(null);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Ignores the end of an animator that has been replaced or cancelled through
                // cancelBackgroundAnimator.
                if (holder.layoutItem.getTag() != animation)
                    return;
                holder.layoutItem.setTag(null);
                // The selection is read at the end of the fade, since it may have changed while
                // the fade ran.
                boolean stillSelected = startTs >= 0 && startTs == selectedStartTs;
                holder.layoutItem.setBackgroundResource(stillSelected
                        ? R.drawable.translation_result_item_list
                        : R.drawable.translation_result_item);
            }
        });
        holder.layoutItem.setTag(animator);
        animator.start();
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    /**
     * Returns 0 when realDatas is null, although other methods assume it is non-null.
     */
    @Override
    public int getItemCount()
    {
        return realDatas == null ? 0 : realDatas.size();
    }

    /**
     * Empties the list, reuses the cleared placeholder object as the only row and refreshes every
     * adapter. saveMarkId, the selection and the first-pair flag are left as they were.
     */
    public void reset()
    {

        this.realDatas.clear();

        voiceRealDatasMaps.clear();

        // The object is cleared before it is re-added because reset keeps using it as the
        // placeholder.
        this.translateEntityTemp.clear();
        clearTempId();
        detailSavedStartTs.clear();
        finalizeAnimatingStartTs.clear();
        resetAiSummaryData();
        lastTempUiRefreshMs = 0;

        firstTime = 0;
        translateEntityTemp.startts = tempId;
        realDatas.add(translateEntityTemp);
        clearPendingNotifications();
        this.notifyDataSetChanged();
        if (srcSplitAdapter != null)
            srcSplitAdapter.notifyDataSetChanged();
        if (dstSplitAdapter != null)
            dstSplitAdapter.notifyDataSetChanged();
        if (overlaySrcSplitAdapter != null)
            overlaySrcSplitAdapter.notifyDataSetChanged();
        if (overlayDstSplitAdapter != null)
            overlayDstSplitAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the task ids and placeholder start times after a segment is settled or the list is
     * reset.
     */
    private void clearTempId()
    {
        lastTempTranslateTaskId = 0;
        lastRecognizedTaskId = 0;
        lastTranslateTaskId = 0;
        lastTempRecognizedTaskId = 0;
        lastTempStartTs = 0;
        lastTempTranslateStartTs = 0;
        asrTempClosedPendingFinal = false;
    }

    /**
     * Uses the first finished row with a positive startts; with none, it uses the placeholder's
     * source start and then its translation start. For example, rows starting at 0 and 8000 give
     * 8000.
     */
    private void refreshFirstTimeLocked()
    {
        firstTime = 0;
        for (BaseStruct.TranslateEntity item : realDatas) {
            if (item != null && !isTempRow(item) && item.startts > 0) {
                firstTime = item.startts;
                return;
            }
        }
        if (lastTempStartTs > 0)
            firstTime = lastTempStartTs;
        else if (lastTempTranslateStartTs > 0)
            firstTime = lastTempTranslateStartTs;
    }

    /**
     * For the placeholder, the source start time is used and the translation start when there is
     * none; finished rows use startts. For example, firstTime 10000 and startts 75500 format 65
     * seconds, while unknown values show 00:00.
     */
    private String resolveDisplayTimeText(BaseStruct.TranslateEntity item)
    {
        if ((item.srctext == null || item.srctext.isEmpty()) && (item.dsttext == null || item.dsttext.isEmpty()))
            return null;

        long effectiveTs = isTempRow(item) ? (lastTempStartTs > 0 ? lastTempStartTs : lastTempTranslateStartTs)
                : item.startts;
        if (firstTime <= 0)
            return "00:00";
        if (effectiveTs <= 0 || effectiveTs == tempId)
            return "00:00";
        return RTVTUtils.formatSeconds((int) ((effectiveTs - firstTime) / 1000L));
    }

    /**
     * Replaces the array instead of clearing it and resets the baseline for summary times.
     */
    public void resetAiSummaryData()
    {
        jsonArrayAiSummary = new JSONArray();
        lastAiSummaryStartTs = 0;
    }

    /**
     * A null argument keeps the stored language; a null code becomes an empty string.
     */
    public void setHistoryLang(BaseStruct.NameValue src, BaseStruct.NameValue dst)
    {
        if (src != null)
            historySrcLang = src.codeValue == null ? "" : src.codeValue;
        if (dst != null)
            historyDstLang = dst.codeValue == null ? "" : dst.codeValue;
    }

    private void applyHistoryLang(ViitorDBMangager.FloatingListRow row)
    {
        row.srcLang = historySrcLang;
        row.dstLang = historyDstLang;
    }

    /**
     * An audio file named after saveMarkId is prepared only while audio saving is on.
     */
    private void prepareFloatingAudioFileIfNeeded()
    {
        if (!rtvtUtils.audioSaving)
            return;
        rtvtUtils.prepareAudioFile(String.valueOf(saveMarkId));
    }

    /**
     * Saves a finished row unless the stop flag is set or its start time was already saved. The
     * first save creates saveMarkId and a history list row. Later rows get a label measured from
     * the first saved row. The database and summary writes run on a background task that reads
     * base when it runs.
     */
    private void saveCompletedEntityIfNeeded(BaseStruct.TranslateEntity base, long itemStartTs, long streamId)
    {
        if (rtvtUtils.stopped.get())
            return;

        if (markDetailSavedIfNeeded(itemStartTs))
            return;

        boolean isFirstItem = saveMarkId == 0;

        String showTime = "00:00";

        long prevTs = lastAiSummaryStartTs;
        if (isFirstItem) {
            saveMarkId = System.currentTimeMillis();
            rtvtUtils.stopped.set(false);
            rtvtUtils.currentMarkId.set(saveMarkId);
            rtvtUtils.logAgent.sendLog("save_new_history", "History", RTVTUtils.mapOf("markId", saveMarkId,
                    "audioFrom", ApiConfig.FLOAT_SUB, "dealTempTranslate", false));
            prepareFloatingAudioFileIfNeeded();

            lastAiSummaryStartTs = itemStartTs;
        } else {
            // Whole seconds since the first saved row, already truncated by the long division. For
            // example, 42000 minus 10000 gives 32.
            BigDecimal recText = BigDecimal.valueOf((itemStartTs - prevTs) / 1000)
                    .setScale(0, RoundingMode.HALF_UP);

            showTime = rtvtUtils.formatSeconds(recText.intValue());
        }

        long subStartTs = itemStartTs;
        long currentMarkId = saveMarkId;
        final boolean isFirstItemDB = isFirstItem;
        final String finalShowTime = showTime;
        // The task returns without writing anything, including the summary entry, when no database
        // is set.
        rtvtUtils.runInBackground(() -> {
            if (rtvtUtils.database == null)
                return;

            try {

                // The history list row is inserted only together with the first detail row of a
                // mark.
                if (isFirstItemDB) {
                    ViitorDBMangager.FloatingListRow trl = new ViitorDBMangager.FloatingListRow();
                    trl.markId = currentMarkId;
                    trl.recognizeText = base.srctext;
                    trl.translateText = base.dsttext;
                    applyHistoryLang(trl);
                    rtvtUtils.database.getFloatingListDao().insert(trl);
                }

                String finalDsttext = base.dsttext;
                // Anonymous JSONObject with an initializer block; a JSONException there leaves the
                // entry incomplete but still appended.
                jsonArrayAiSummary.put(new JSONObject()
                {
                    {
                        try {
                            put("time", finalShowTime);
                            put("recognitionResult", finalDsttext);
                        } catch (JSONException ignored) {
                        }
                    }
                });

                ViitorDBMangager.FloatingDetailRow fd = new ViitorDBMangager.FloatingDetailRow();
                fd.markId = currentMarkId;
                fd.streamId = streamId;
                fd.itemTime = subStartTs;
                fd.recognizeText = base.srctext;
                fd.translateText = base.dsttext;
                rtvtUtils.database.getFloatingDetailDao().insert(fd);


            } catch (Exception e) {
                Log.e("FloatSubAdapter", "Failed to save completed row", e);
            }
        });
    }

    /**
     * Empties the placeholder and refreshes it through the normal pending path.
     */
    public void clearTempTranslate()
    {
        synchronized (realDatas) {
            translateEntityTemp.clear();
            pendingNotifyChangedPosition = tempRowPosition();
        }
        applyPendingNotifications();
    }

    /**
     * Settles the placeholder outside the final-result flow. Source text newer than the last
     * source final becomes a finished row and is saved directly. Otherwise the placeholder is
     * cleared, but its translation first fills the row above when that row has none. Task ids are
     * reset on every path.
     */
    public void dealTempTranslate()
    {

        BaseStruct.TranslateEntity saveEntity = null;
        long tempPos = -1;
        boolean shouldSave = false;

        synchronized (this.realDatas) {

            if (!translateEntityTemp.srctext.isEmpty()) {
                // The temporary source is kept only if its task id is not older than the last
                // final source id.
                if (lastTempRecognizedTaskId >= lastRecognizedTaskId) {
                    tempPos = tempRowPosition();
                    translateEntityTemp.startts = lastTempStartTs;

                    // The placeholder translation is dropped when it is not newer than the last
                    // final translation, since it would belong to an earlier segment.
                    if (lastTempTranslateTaskId <= lastTranslateTaskId)
                        translateEntityTemp.dsttext = "";

                    voiceRealDatasMaps.add(translateEntityTemp.startts);
                    finalizeAnimatingStartTs.add(translateEntityTemp.startts);
                    // Copies the values so the save uses this moment's texts even if the row
                    // object changes later.
                    saveEntity = new BaseStruct.TranslateEntity();
                    saveEntity.srctext = translateEntityTemp.srctext;
                    saveEntity.dsttext = translateEntityTemp.dsttext;
                    saveEntity.startts = translateEntityTemp.startts;
                    saveEntity.streamId = translateEntityTemp.streamId;
                    saveEntity.language = translateEntityTemp.language;
                    shouldSave = true;
                    appendNewTempRow();
                    refreshFirstTimeLocked();
                    pendingNotifyChangedPosition = (int) tempPos;
                    pendingNotifyInsertedPosition = tempRowPosition();
                } else {
                    pendingNotifyChangedPosition = tempRowPosition();
                    translateEntityTemp.clear();
                }
            } else if (realDatas.size() >= 2) {
                // The row just above the placeholder; it is filled only if it lacks a translation.
                BaseStruct.TranslateEntity lastFinalData = (BaseStruct.TranslateEntity) realDatas.get(realDatas.size() - 2);
                if (lastFinalData != null && lastFinalData.dsttext.isEmpty()) {
                    if (!translateEntityTemp.dsttext.isEmpty()) {
                        lastFinalData.dsttext = translateEntityTemp.dsttext;
                        pendingNotifyChangedPosition = (int) findPositionByStartTs(lastFinalData.startts);
                        translateEntityTemp.clear();
                        pendingNotifyChangedPosition2 = tempRowPosition();
                    } else {
                        pendingNotifyChangedPosition = tempRowPosition();
                        translateEntityTemp.clear();
                    }
                } else {
                    pendingNotifyChangedPosition = tempRowPosition();
                    translateEntityTemp.clear();
                }
            } else {
                pendingNotifyChangedPosition = tempRowPosition();
                translateEntityTemp.clear();
            }
        }
        applyPendingNotifications();

        // Nothing to save: only the task ids are reset.
        if (!shouldSave || saveEntity == null) {
            clearTempId();
            return;
        }

        // Skips rows that saveCompletedEntityIfNeeded already wrote.
        if (markDetailSavedIfNeeded(saveEntity.startts)) {
            clearTempId();
            return;
        }

        long prevLast = lastAiSummaryStartTs;
        long splitTempStartTs = saveEntity.startts;
        String showTemp = "00:00";
        ViitorDBMangager.FloatingListRow trl = new ViitorDBMangager.FloatingListRow();
        ViitorDBMangager.FloatingDetailRow fd = new ViitorDBMangager.FloatingDetailRow();

        // This path does not check the stop flag, and it may save a row with an empty translation.
        if (saveMarkId == 0) {
            saveMarkId = System.currentTimeMillis();
            prepareFloatingAudioFileIfNeeded();
            lastAiSummaryStartTs = splitTempStartTs;
            rtvtUtils.logAgent.sendLog("save_new_history", "History", RTVTUtils.mapOf("markId", saveMarkId,
                    "audioFrom", ApiConfig.FLOAT_SUB, "dealTempTranslate", true));

            trl.markId = saveMarkId;
            trl.recognizeText = saveEntity.srctext;
            trl.translateText = saveEntity.dsttext;
            applyHistoryLang(trl);

            showTemp = "00:00";
        } else {
            // Measured from lastAiSummaryStartTs in whole seconds; the label stays 00:00 when that
            // baseline is 0.
            if (lastAiSummaryStartTs > 0) {
                BigDecimal tempTime = BigDecimal.valueOf((splitTempStartTs - prevLast
                        ) / 1000).setScale(0, RoundingMode.HALF_UP);
                showTemp = rtvtUtils.formatSeconds(tempTime.intValue());
            }

        }

        String finalDsttext = saveEntity.dsttext;
        fd.markId = saveMarkId;
        fd.streamId = saveEntity.streamId;
        fd.itemTime = splitTempStartTs;
        fd.recognizeText = saveEntity.srctext;
        fd.translateText = finalDsttext;
        String finalShowTime = showTemp;
        // Runs in the background like the other save path; the rows are built on the calling
        // thread first.
        rtvtUtils.runInBackground(() -> {
            if (rtvtUtils.database == null) {
                return;
            }

            try {
                ViitorDBMangager.MessageDataBase db = rtvtUtils.database;

                // The history row is only filled in for the first saved item
                if (trl.markId > 0) {
                    db.getFloatingListDao().insert(trl);

                }
                jsonArrayAiSummary.put(new JSONObject()
                {
                    {
                        try {
                            put("time", finalShowTime);
                            put("recognitionResult", finalDsttext);
                        } catch (JSONException ignored) {
                        }
                    }
                });

                db.getFloatingDetailDao().insert(fd);
            } catch (Exception e) {
                Log.e("FloatSubAdapter", "Failed to save closing temp segment", e);
            }
        });
        clearTempId();
    }

    public void setOnTranslateItemActionListener(OnTranslateItemActionListener listener)
    {
        translateItemActionListener = listener;
    }

    public void setTouchFlag(boolean touchFlag)
    {
        this.touchFlag = touchFlag;
    }

    /**
     * The adapters are stored as given; passing null stops forwarding to them.
     */
    public void setSplitAdapters(TranslateAdapter2 src, TranslateAdapter2 dst)
    {
        this.srcSplitAdapter = src;
        this.dstSplitAdapter = dst;
    }

    public void setOverlaySplitAdapters(TranslateAdapter2 src, TranslateAdapter2 dst)
    {
        this.overlaySrcSplitAdapter = src;
        this.overlayDstSplitAdapter = dst;
    }

    /**
     * Overload without forceScroll, which passes false.
     */
    private void notifySplitAdapters(int changedPos, int changedPos2, int insertedPos, boolean tempTextOnly)
    {
        notifySplitAdapters(changedPos, changedPos2, insertedPos, tempTextOnly, false);
    }

    /**
     * Forwards the same positions to each split adapter that is set.
     */
    private void notifySplitAdapters(int changedPos, int changedPos2, int insertedPos, boolean tempTextOnly,
            boolean forceScroll)
    {
        if (srcSplitAdapter != null)
            srcSplitAdapter.onPositionsChanged(changedPos, changedPos2, insertedPos, tempTextOnly);
        if (dstSplitAdapter != null)
            dstSplitAdapter.onPositionsChanged(changedPos, changedPos2, insertedPos, tempTextOnly);
        if (overlaySrcSplitAdapter != null)
            overlaySrcSplitAdapter.onPositionsChanged(changedPos, changedPos2, insertedPos, tempTextOnly);
        if (overlayDstSplitAdapter != null)
            overlayDstSplitAdapter.onPositionsChanged(changedPos, changedPos2, insertedPos, tempTextOnly);
    }

    /**
     * Set while the adapter is attached; direct updates need it to find on-screen holders.
     */
    private RecyclerView attachedRecyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // Cleared only when detaching from the same RecyclerView that was recorded.
        if (attachedRecyclerView == recyclerView)
            attachedRecyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FloatSubHolder) {
            FloatSubHolder vh = (FloatSubHolder) holder;
            vh.dstTextView.setEnabled(false);
            vh.dstTextView.setEnabled(true);
        }
    }

    /**
     * Partial bind. Empty payloads or out-of-range positions fall back to the full bind. When
     * payloads are merged, the first match in the order FINALIZE, FINAL_TEXT, SELECTION, TEMP_TEXT
     * decides the bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads)
    {
        if (payloads.isEmpty() || !(holder instanceof FloatSubHolder) || position < 0
                || position >= realDatas.size()) {
            onBindViewHolder(holder, position);
            return;
        }
        FloatSubHolder vh = (FloatSubHolder) holder;
        BaseStruct.TranslateEntity item = realDatas.get(position);
        if (payloads.contains(PAYLOAD_FINALIZE)) {
            bindFinalizePayload(vh, item);
        } else if (payloads.contains(PAYLOAD_FINAL_TEXT)) {
            bindFinalTextPayload(vh, item);
            applySelectionStyle(vh, item);
        } else if (payloads.contains(PAYLOAD_SELECTION)) {
            applySelectionStyle(vh, item);
        } else if (payloads.contains(PAYLOAD_TEMP_TEXT)) {
            bindTempPayload(vh, item);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Main entry for recognizer and translator results. CompletionCallback.isBinaryKind selects
     * the source side and anything else the translation side. It returns true when the list should
     * scroll after the update.
     */
    public boolean updateShowText(long start, long end, long taskId, String text, int type, String streamLang, long streamId)
    {
        pendingScrollAfterUpdate = false;

        if (text == null) {
            text = "";
        }

        synchronized (realDatas) {
            // An empty result changes nothing except that an empty temporary source result closes
            // a non-empty placeholder, so the next source final promotes all of it.
            if (text.isEmpty()) {
                // Types 0 and 2 are temporary (not yet final) results
                boolean isTemp = type == 0 || type == 2;
                if (isTemp && CompletionCallback.isBinaryKind(type)
                        && translateEntityTemp != null && !translateEntityTemp.srctext.isEmpty()) {
                    asrTempClosedPendingFinal = true;
                    lastTempRecognizedTaskId = taskId;
                    if (end > translateEntityTemp.srcendts)
                        translateEntityTemp.srcendts = end;
                }
                return false;
            }

            boolean isTemp = type == 0 || type == 2;

            if (isTemp) {
                if (CompletionCallback.isBinaryKind(type)) {
                    asrTempClosedPendingFinal = false;
                    if (translateEntityTemp.srctext.isEmpty() && text.isEmpty())
                        return false;

                    // Stale or repeated results are dropped: the end time must pass the
                    // placeholder's current end.
                    if (translateEntityTemp.srcendts >= end)
                        return false;
                    String oldSrc = translateEntityTemp.srctext;
                    if (BaseStruct.shouldIgnoreAheadTempResult(start, text, oldSrc,
                            translateEntityTemp.srcendts,
                            lastTempStartTs, lastTempRecognizedTaskId, lastRecognizedTaskId)) {
                        return false;
                    }

                    boolean wasEmpty = translateEntityTemp.srctext.isEmpty();
                    // A placeholder that goes from empty to text must become visible, so it takes
                    // the full notification path instead of a direct text rebind.
                    boolean needHeavyRefresh = wasEmpty && !text.isEmpty();
                    long prevStartTs = lastTempStartTs;

                    lastTempRecognizedTaskId = taskId;
                    lastTempStartTs = start;
                    translateEntityTemp.srcendts = end;
                    translateEntityTemp.srctext = BaseStruct.resolveTempDisplayText(start, text,
                            translateEntityTemp.srctext, prevStartTs);
                    translateEntityTemp.streamId = streamId;
                    if (firstTime <= 0 && start > 0)
                        firstTime = start;
                    // While within the cooldown, the text is stored but no refresh is recorded, so
                    // the next refresh outside the cooldown shows it.
                    if (!SpeedSettings.isWithinCooldown(lastTempUiRefreshMs, wasEmpty)) {
                        pendingNotifyChangedPosition = tempRowPosition();
                        pendingTempTextOnly = !needHeavyRefresh;
                        lastTempUiRefreshMs = System.currentTimeMillis();
                    }
                } else {
                    // Translation side: the same end-time and ahead-of-time checks, applied to the
                    // translation fields.
                    if (translateEntityTemp.dstendts >= end)
                        return false;
                    if (BaseStruct.shouldIgnoreAheadTempResult(start, text, translateEntityTemp.dsttext,
                            translateEntityTemp.dstendts,
                            lastTempTranslateStartTs, lastTempTranslateTaskId, lastTranslateTaskId)) {
                        return false;
                    }

                    boolean wasEmpty = translateEntityTemp.dsttext.isEmpty();
                    boolean needHeavyRefresh = wasEmpty && !text.isEmpty();
                    long prevStartTs = lastTempTranslateStartTs;

                    lastTempTranslateTaskId = taskId;
                    lastTempTranslateStartTs = start;
                    translateEntityTemp.language = streamLang;
                    translateEntityTemp.dstendts = end;
                    translateEntityTemp.dsttext = BaseStruct.resolveTempDisplayText(start, text,
                            translateEntityTemp.dsttext, prevStartTs);
                    if (firstTime <= 0 && start > 0)
                        firstTime = start;
                    if (!SpeedSettings.isWithinCooldown(lastTempUiRefreshMs, wasEmpty)) {
                        pendingNotifyChangedPosition = tempRowPosition();
                        pendingTempTextOnly = !needHeavyRefresh;
                        lastTempUiRefreshMs = System.currentTimeMillis();
                    }
                }
            } else {
                // A final resets the throttle timestamp before any later temporary update.
                lastTempUiRefreshMs = 0;

                if (this.voiceRealDatasMaps.contains(start)) {

                    BaseStruct.TranslateEntity item = null;
                    // Searched from the end because repeated finals usually target recent rows.
                    for (int j = this.realDatas.size() - 1; j >= 0; j--) {
                        if (this.realDatas.get(j).startts == start) {
                            item = this.realDatas.get(j);
                            break;
                        }
                    }
                    if (item != null) {
                        if (CompletionCallback.isBinaryKind(type)) {
                            lastRecognizedTaskId = taskId;
                            asrTempClosedPendingFinal = false;
                            item.srctext = text;
                            fillEntityMeta(item, taskId, streamId, false);
                        } else {
                            lastTranslateTaskId = taskId;
                            item.dsttext = text;
                            item.language = streamLang;
                            item.streamId = streamId;
                            fillEntityMeta(item, taskId, streamId, true);
                        }

                        pendingNotifyChangedPosition = findPositionByStartTs(start);
                        // Saved once both texts are present; the saved set prevents writing the
                        // row twice.
                        if (!item.srctext.isEmpty() && !item.dsttext.isEmpty())
                            saveCompletedEntityIfNeeded(item, start, streamId);
                    }
                } else if (CompletionCallback.isBinaryKind(type)) {
                    applyNewSegmentFinal(start, end, taskId, text, type, streamLang, streamId, true);
                } else {
                    applyNewSegmentFinal(start, end, taskId, text, type, streamLang, streamId, false);
                }
            }
        }

        // Notifications run after the lock is released; the return value is the scroll flag they
        // set.
        applyPendingNotifications();
        return pendingScrollAfterUpdate;
    }

    /**
     * Joins trimmed translations in list order with newlines, including the placeholder's
     * provisional translation; empty translations are skipped.
     */
    public String getTotalTranslationText()
    {
        StringBuilder sb = new StringBuilder();

        synchronized (realDatas) {
            for (BaseStruct.TranslateEntity data : realDatas) {
                if (data.dsttext != null && !data.dsttext.isEmpty()) {
                    if (sb.length() > 0)
                        sb.append('\n');
                    sb.append(data.dsttext.trim());
                }
            }
        }
        return sb.toString();
    }

}
