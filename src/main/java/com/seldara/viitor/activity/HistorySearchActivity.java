/*
 * Searches the saved recordings of one audio source while the user types. loadHistory reads every
 * row of the DAO for that source into allItems. Each edit calls scheduleSearch, which waits 220 ms
 * and then hands a HistorySearchTask the query, a copy of allItems, the source and destroyCount to
 * run in the background. showResults puts a result list into the adapter and decides between the
 * list and the empty layout. onResume reloads the records and reruns the current text, and
 * onDestroy cancels any pending search and increments destroyCount.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.HistorySearchBinding;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.HistoryAdapter;
import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.MyCustomRecycleView;
import com.seldara.viitor.utils.RTVTUtils;
import app.dispatch3.ClickHandler;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.SwitchTaskRunnable;

import java.util.ArrayList;
import java.util.Locale;

public class HistorySearchActivity extends BaseActivity<HistorySearchBinding> {
    public static final int DEFAULT_VALUE;
    // Read by the shared click and task dispatchers before they cast their target.
    public static final int DEFAULT_VALUE8 = 0;
    public static final int ZERO = 0;
    /**
     * Stays FloatSub unless the intent extra maps to a known enum value, and picks which DAO
     * loadHistory reads.
     */
    public BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;
    /**
     * Holds every loaded record without filtering; each search gets its own copy, so a later
     * reload that clears this list does not change a task already handed off.
     */
    public final ArrayList<AudioRecordItem> allItems = new ArrayList<>();
    /**
     * Bound to the main looper, so the debounced search runs on the main thread and copies
     * allItems there before the work moves to the background.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending debounced runnable, kept so the next keystroke or onDestroy can cancel it.
     */
    public Runnable searchTask;
    public HistoryAdapter resultAdapter;

    /**
     * Only onDestroy changes it; each HistorySearchTask gets the value it had when its search was
     * scheduled.
     */
    public int destroyCount = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final HistorySearchBinding inflateBinding() {
        // Inflated with no parent, so the root can be handed to the binding as its
        // ConstraintLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_history_search, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int i = R.id.search_input;
        EditText searchInput = (EditText) ViewBindings.findChildViewById(view, R.id.search_input);
        if (searchInput != null) {
            i = R.id.back_button;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.back_button) != null) {
                i = R.id.clear_button;
                ImageView clearButton = (ImageView) ViewBindings.findChildViewById(view, R.id.clear_button);
                if (clearButton != null) {
                    i = R.id.history_search_image_view;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.history_search_image_view) != null) {
                        i = R.id.back_layout;
                        // back_layout is kept in the binding as backButton, while back_button and
                        // the other image and text views are only checked for presence.
                        LinearLayout backButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
                        if (backButton != null) {
                            i = R.id.history_search_linear_layout;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.history_search_linear_layout) != null) {
                                i = R.id.empty_layout_2;
                                LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.empty_layout_2);
                                if (emptyLayout != null) {
                                    i = R.id.result_list;
                                    MyCustomRecycleView resultList = (MyCustomRecycleView) ViewBindings.findChildViewById(view, R.id.result_list);
                                    if (resultList != null) {
                                        i = R.id.history_search_text_view;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.history_search_text_view) != null) {
                                            i = R.id.history_search_text_view_2;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.history_search_text_view_2) != null) {
                                                return new HistorySearchBinding((ConstraintLayout) view, searchInput,
                                                        clearButton, backButton, emptyLayout, resultList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id set just before the failed lookup, so the message names the first
        // missing view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // When intToEnum returns null for an unknown number, the FloatSub default stays in place.
        BaseStruct.AudioFrom from = BaseStruct.AudioFrom.intToEnum(
                getIntent().getIntExtra("audioFrom", BaseStruct.AudioFrom.FloatSub.value()));
        if (from != null) {
            audioFrom = from;
        }
        binding.backButton.setOnClickListener(new DispatchClickListener(5, this));
        binding.clearButton.setOnClickListener(new ClickHandler(6, this));

        resultAdapter = new HistoryAdapter(this, new ArrayList<>());
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultList.setAdapter(resultAdapter);
        binding.resultList.setAbleMove(false);
        binding.resultList.setOnItemClickListen(new MyCustomRecycleView.ItemActionListener() {
            @Override
            public void onItemUnselected(int position) {

            }

            @Override
            public void onItemClick(int position, View itemLayout) {

            }

            @Override
            public void onItemTouchUp(int position) {
                HistorySearchActivity activity = HistorySearchActivity.this;
                AudioRecordItem item = activity.resultAdapter.getRecordAt(position);
                if (item == null) {return;}

                if (item.timestamp > 0) {
                    activity.hideKeyboard();
                    RTVTUtils.openHistoryDetail(activity.currentActivity, item.timestamp, activity.audioFrom);
                }
            }

            @Override
            public void onItemSwiping(ConstraintLayout itemLayout, int position, float diffX, float diffY) {

            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every edit reschedules the search, so only the text present once typing pauses
                // gets searched.
                scheduleSearch(s.toString());
            }
        });
        binding.searchInput.setOnEditorActionListener(new HistorySearchActionListener(this));

        // Records are loaded before the first search, which runs with an empty query.
        loadHistory();
        scheduleSearch("");
        binding.searchInput.requestFocus();
        binding.searchInput.postDelayed(new SwitchTaskRunnable(4, this), 200L);
    }

    public final void showResults(String query, ArrayList<AudioRecordItem> results) {
        // Swipe state is reset before the rows change so a row left open does not stay open over a
        // different record.
        binding.resultList.resetSwipeState();
        resultAdapter.setRecords(results, audioFrom);
        // The empty layout appears only when a non-empty query finds nothing: "ab" with 0 results
        // shows it and hides the list, while "" with 0 results keeps the list visible.
        boolean empty = !TextUtils.isEmpty(query) && results.isEmpty();
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.resultList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public final void loadHistory() {
        allItems.clear();
        // Without a database, allItems stays empty, so every search works on no records.
        if (rtvtUtils.database == null) {return;}

        // Each source reads its own DAO; any source with no case here, such as CameraTrans, leaves
        // allItems empty.
        switch (audioFrom) {
            case VoiceTranslate:
                for (ViitorDBMangager.VoiceListRow r
                        : (ArrayList<ViitorDBMangager.VoiceListRow>) rtvtUtils.database.getVoiceListDao().getAll()) {
                    allItems.add(new AudioRecordItem(audioFrom, r.markId,r.recognizeText,r.translateText));
                }
                return;
            case DialogueTranslate:
                for (ViitorDBMangager.DialogueListRow r
                        : (ArrayList<ViitorDBMangager.DialogueListRow>) rtvtUtils.database.getDialogueListDao().getAll()) {
                    allItems.add(new AudioRecordItem(audioFrom, r.markId,r.recognizeText,r.translateText));
                }
                return;
            case FloatSub:
                for (ViitorDBMangager.FloatingListRow r
                        : (ArrayList<ViitorDBMangager.FloatingListRow>) rtvtUtils.database.getFloatingListDao().getAll()) {
                    allItems.add(new AudioRecordItem(audioFrom, r.markId,r.recognizeText,r.translateText));
                }
                return;
            case LiveVoiceTranscription:
                for (ViitorDBMangager.TranscriptionListRow r
                        : (ArrayList<ViitorDBMangager.TranscriptionListRow>) rtvtUtils.database.getTranscriptionListDao().getAll()) {
                    // Transcription rows have only recognized text, so the shorter AudioRecordItem
                    // constructor is used.
                    allItems.add(new AudioRecordItem(audioFrom,r.markId,r.recognizeText));
                }
        }
    }

    public static boolean containsIgnoreCase(String value, String query) {
        // Only value is lower-cased, with the ROOT locale, so query must already be lower-case:
        // "Hello" matches "hel" but not "Hel", and a null value never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    // Debounces the search so it only runs once typing pauses.
    public final void scheduleSearch(String query) {
        // Typing "a" and then "b" within 220 ms cancels the first task, so only "ab" is searched.
        if (searchTask != null) {
            handler.removeCallbacks(searchTask);
        }
        // The copy of allItems is taken when the delayed runnable fires, not when it is scheduled.
        searchTask = () -> rtvtUtils.runInBackground(new HistorySearchTask(this, query, new ArrayList<>(allItems), audioFrom, destroyCount));
        handler.postDelayed(searchTask, 220L);
    }

    @Override
    public final void onDestroy() {
        // The pending search is removed so it cannot fire after the screen is destroyed.
        if (searchTask != null) {
            handler.removeCallbacks(searchTask);
            searchTask = null;
        }
        destroyCount +=1;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check skips the reload when initViews has not yet set up the list; otherwise
        // records are read again and the current text is searched once more.
        if (resultAdapter != null) {
            loadHistory();
            scheduleSearch(binding.searchInput.getText().toString());

        }
    }
}
