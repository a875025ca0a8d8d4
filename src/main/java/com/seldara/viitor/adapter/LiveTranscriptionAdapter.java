package com.seldara.viitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ItemClickListener;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Future;

/**
 * Rows of the live transcription screen. rows holds the final rows, each saved to the open
 * history record; pendingRow holds the temporary recognition of the segment still being spoken and
 * is shown, grey, after them. In edit mode a saved row opens in an editor when tapped; leaving it
 * saves the new text. Every change of rows or pendingRow is made while holding the rows lock.
 */
public final class LiveTranscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseActivity activity;
    public final RTVTUtils utils = RTVTUtils.INSTANCE;
    public final ArrayList<BaseStruct.LiveTranscriptionRow> rows;
    /** The same list as rows; some callers call it items. */
    public final ArrayList<BaseStruct.LiveTranscriptionRow> items;
    /** Segment start times of the final rows, so a late result of a saved segment updates it. */
    public final HashSet<Long> itemTimes = new HashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView recyclerView;
    public LiveVoiceTranscriptionActivity host;
    /** Runs after the rows on screen were refreshed. */
    public Runnable postUpdateTask;
    public String sourceLangCode = "";
    public boolean animating;

    // The segment being spoken: its temporary text and the sequence (result time) of its first
    // and last temporary results; committedSeq is that of the last final result.
    public BaseStruct.LiveTranscriptionRow pendingRow = new BaseStruct.LiveTranscriptionRow();
    public long pendingStartTs;
    public long pendingFirstSeq;
    public long pendingLastSeq;
    public long committedSeq;

    // Scroll marks the screen clears with the rows.
    public int pendingScrollStart = -1;
    public int pendingScrollEnd = -1;
    public int pendingScrollPos = -1;
    public boolean needsScroll;

    // The history record the rows are saved under: its markId (0 while none is open), the rows'
    // texts for the AI summary, and the start of the first row.
    public long historyId;
    public JSONArray historySegments = new JSONArray();
    public long historyTimestamp;

    // Editing of saved rows: the row being edited (-1 for none) and its text before the edit.
    public boolean editMode;
    public long editingItemTime = -1L;
    public String editingOriginalText = "";
    /** Set when the session ends during an edit; the edit is saved when it is left. */
    public boolean pendingEditSave;

    public LiveTranscriptionAdapter(BaseActivity activity, ArrayList<BaseStruct.LiveTranscriptionRow> rows) {
        this.activity = activity;
        this.rows = rows;
        this.items = rows;
    }

    public final class TranscriptionViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        /** The row's text while it is not being edited. */
        public final TextView timeView;
        public final EditText editText;
        public RowTextWatcher watcher;

        public TranscriptionViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.timeView = itemView.findViewById(R.id.text_view);
            this.editText = itemView.findViewById(R.id.edit);
        }
    }

    /** Sets text only when it differs from what the view shows; true when it did. */
    public static boolean setTextIfChanged(TextView view, String text) {
        if (text.contentEquals(view.getText())) {
            return false;
        }
        view.setText(text);
        return true;
    }

    /** Adds a temporary result's text to the end of a final row; the row then ends where it ends. */
    public static void mergeRow(BaseStruct.LiveTranscriptionRow row, long startTs, long endTs, long firstSeq, long lastSeq, String text) {
        row.recognizeText = BaseStruct.mergeSegmentText(row.recognizeText, text);
        row.endTs = Math.max(row.endTs, endTs);
    }

    /** Clears the temporary row, so the next temporary result starts a new segment. */
    public final void resetState() {
        pendingRow = new BaseStruct.LiveTranscriptionRow();
        pendingStartTs = 0L;
        pendingFirstSeq = 0L;
        pendingLastSeq = 0L;
    }

    /** Replaces a final row; the list shows it on the main thread. */
    public final void updateRow(int index, BaseStruct.LiveTranscriptionRow row) {
        rows.set(index, row);
        mainHandler.post(new RowRunnable(this, 0, index));
    }

    /** Called with the rows lock held: the record's start is the first row's. */
    public final void refreshFirstTimeLocked() {
        historyTimestamp = rows.isEmpty() ? 0L : rows.get(0).itemTime;
    }

    /**
     * Saves a final row under the history record, opening the record with the first row, and
     * returns the row's database id (0 when it could not be saved). The database is written on a
     * worker thread; this waits for it.
     */
    public final long saveRow(BaseStruct.LiveTranscriptionRow row) {
        Future<Long> saved = utils.executor.submit(() -> {
            ViitorDBMangager.MessageDataBase db = utils.database;
            if (historyId == 0L) {
                historyId = System.currentTimeMillis();
                utils.startHistory(historyId);
                ViitorDBMangager.TranscriptionListRow record = new ViitorDBMangager.TranscriptionListRow();
                record.markId = historyId;
                record.recognizeText = row.recognizeText;
                record.srcLang = sourceLangCode;
                db.getTranscriptionListDao().insert(record);
            }
            ViitorDBMangager.TranscriptionDetailRow detail = new ViitorDBMangager.TranscriptionDetailRow();
            detail.markId = historyId;
            detail.itemTime = row.itemTime;
            detail.recognizeText = row.recognizeText;
            return db.getTranscriptionDetailDao().insert(detail);
        });
        try {
            return saved.get();
        } catch (Exception e) {
            utils.logAgent.sendLog("save_transcription_error", "LiveVoiceTranscription", 995, String.valueOf(e.getMessage()));
            return 0L;
        }
    }

    /** Adds a saved row's text to the texts the AI summary is asked for. */
    public final void appendHistory(long itemTime, String text) {
        try {
            historySegments.put(new JSONObject().put("itemTime", itemTime).put("text", text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Leaving edit mode saves the row being edited. */
    public final void setEditMode(boolean editing) {
        if (!editing) {
            commitPending(false);
        }
        editMode = editing;
        notifyDataSetChanged();
    }

    /**
     * Leaves the row being edited: a changed text is saved and logged (TranslateEditLogTask), and
     * refresh redraws the list.
     */
    public final void commitPending(boolean refresh) {
        long itemTime = editingItemTime;
        if (itemTime == -1L) {
            return;
        }
        editingItemTime = -1L;
        pendingEditSave = false;
        BaseStruct.LiveTranscriptionRow edited = null;
        synchronized (rows) {
            for (BaseStruct.LiveTranscriptionRow row : rows) {
                if (row.itemTime == itemTime) {
                    edited = row;
                    break;
                }
            }
        }
        if (edited != null && !edited.recognizeText.equals(editingOriginalText)) {
            utils.runInBackground(new TranslateEditLogTask(this, edited.dbId, edited.recognizeText, historyId, itemTime,
                    editingOriginalText.length(), edited.recognizeText.length()));
        }
        editingOriginalText = "";
        updateActivityRecording(false);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /** The screen redraws its record controls when an edit starts or ends. */
    public final void updateActivityRecording(boolean editing) {
        if (host != null) {
            host.updateRecordButton();
        }
    }

    /** Puts the cursor at the end of the row's editor and shows the keyboard. */
    public final void focusEditor(TranscriptionViewHolder holder) {
        EditText editor = holder.editText;
        editor.requestFocus();
        editor.setSelection(editor.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return rows.size() + (pendingRow.recognizeText.isEmpty() ? 0 : 1);
    }

    /** 0 for a final row, 1 for the temporary row after them. */
    @Override
    public int getItemViewType(int position) {
        return position < rows.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_live_transcription, parent, false);
        return new TranscriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TranscriptionViewHolder holder = (TranscriptionViewHolder) viewHolder;
        if (holder.watcher != null) {
            holder.editText.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        holder.editText.setOnFocusChangeListener(null);
        // The font size dialog's level 0..4 is 14..18 dp.
        float textSize = 14.0f + Math.max(0, Math.min(4, utils.liveFontSizeLevel));
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        holder.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        if (position >= rows.size()) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.timeView.setText(pendingRow.recognizeText);
            holder.timeView.setTextColor(Color.parseColor("#999999"));
            holder.container.setOnClickListener(null);
            return;
        }
        BaseStruct.LiveTranscriptionRow row = rows.get(position);
        holder.timeView.setTextColor(Color.parseColor("#343434"));
        holder.container.setOnClickListener(new ItemClickListener(this, holder, row, 1));
        if (editMode && editingItemTime == row.itemTime) {
            holder.timeView.setVisibility(View.GONE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.editText.setText(row.recognizeText);
            holder.watcher = new RowTextWatcher(row);
            holder.editText.addTextChangedListener(holder.watcher);
            holder.editText.setOnFocusChangeListener(new FocusLostListener(this, row));
            focusEditor(holder);
        } else {
            holder.editText.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(row.recognizeText);
        }
    }
}
