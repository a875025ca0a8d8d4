/*
 * Shows one saved history record. It loads the record's detail rows from the database into a
 * RecyclerView and plays the record's audio through the shared rtvtUtils MediaPlayer, with a seek
 * bar, a play/pause button and 5-second back/forward buttons. initViews reads markId and the audio
 * source from the intent, builds the list and wires the controls, and the seek-bar listener uses
 * the mediaPlayer and audioFile that onReady assigns. onReady prepares the player, stores its
 * duration and starts a one-second timer that moves the seek bar while `playing` is set. duration
 * stays 0 until preparation succeeds, and togglePlay, seekBy and resetControls do nothing while it
 * is 0.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import com.seldara.viitor.adapter.HistoryDetailAdapter;
import com.seldara.viitor.frame.BaseStruct;
import app.sheets.ActionSheetDialogs;
import app.ui.binding.SeekBarBinding;
import app.ui.binding.TitleBarBinding;
import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager.DialogueDetailRow;
import com.seldara.viitor.ViitorDBMangager.FloatingDetailRow;
import com.seldara.viitor.ViitorDBMangager.TranscriptionDetailRow;
import com.seldara.viitor.ViitorDBMangager.VoiceDetailRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class HistoryDetailActivity extends BaseActivity {

    /**
     * Total length in milliseconds, taken from MediaPlayer.getDuration after a successful prepare
     * and also used as the seek bar's max, so seek-bar progress equals a playback position in ms;
     * it stays 0 when the file is missing or preparation throws.
     */
    public int duration=0;
    public File audioFile;
    /**
     * Not created here: onReady points it at the shared rtvtUtils.mediaPlayer, and onDestroy stops
     * that shared instance.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Record id from the intent; the same value is formatted as a date-time for timeShowText and,
     * as a decimal string, names the audio file.
     */
    public long markId=0;

    public BaseStruct.AudioFrom audioSource;
    /**
     * Read on the Timer's background thread inside progressTask and written on the UI thread by
     * togglePlay, onBackgrounded and resetControls.
     */
    public final AtomicBoolean playing=new AtomicBoolean(false);
    public Timer timer;
    public TimerTask progressTask;
    /**
     * Raw list of BaseStruct.HistoryDetailItem; initViews fills it and hands the same instance to
     * HistoryDetailAdapter.
     */
    public final ArrayList segments=new ArrayList();

    @Override
    public void initViews() {
        // A missing extra gives 0, and the audio source falls back to whatever intToEnum returns
        // for 0.
        markId=getIntent().getLongExtra("markId", 0);
        audioSource=BaseStruct.AudioFrom.intToEnum(getIntent().getIntExtra("audioFrom",0));

        // A negative id returns before any listener, list or adapter is set up, so the screen has
        // no working controls and no rows.
        if (markId<0) {
            return;
        }

        ((SeekBarBinding) binding).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int _duration=duration;

                // Only user drags move the player; syncSeekBars calls setProgress from code, which
                // reports fromUser false, so the timer's updates never seek back into the player.
                if (fromUser) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(progress);
                    }else {
                        // When paused and dragged fully to the end, the player is reset and
                        // prepared again from the file, which puts its position back at 0; for
                        // example, with duration 60000 a drag to 60000 leaves timeText showing the
                        // formatted 0 while the bar stays at the end.
                        if (progress == duration) {
                            mediaPlayer.reset();
                            try (FileInputStream stream = new FileInputStream(audioFile)) {
                                mediaPlayer.setDataSource(stream.getFD());
                                // prepare runs inside the try-with-resources, while the file
                                // descriptor is still open.
                                mediaPlayer.prepare();

                            } catch (IOException e) {
                                // The exception is only printed; the player is left reset, and
                                // timeText still shows its current position.
                                e.printStackTrace();
                            }
                        } else {
                            mediaPlayer.seekTo(progress);
                        }
                    }

                    ((SeekBarBinding) binding).timeText.setText(rtvtUtils.formatTime(mediaPlayer.getCurrentPosition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int _progress=seekBar.getProgress();
                int _duration=duration;
            }
        });


        ((SeekBarBinding) binding).panelThree.setOnClickListener(v -> togglePlay());//播放

        ((SeekBarBinding) binding).panelOne.setOnClickListener(v -> seekBy(-5000));//后退
        ((SeekBarBinding) binding).panelTwo.setOnClickListener(v -> seekBy(5000));//前进

        ((SeekBarBinding) binding).header.backButton.setOnClickListener(v -> finish());

        ((SeekBarBinding) binding).header.shareHistory.setVisibility(View.VISIBLE);
        ((SeekBarBinding) binding).header.shareHistory.setOnClickListener(v -> showShareSheet());
        ((SeekBarBinding) binding).timeShowText.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(markId));


        // segments is filled through this alias and handed to the adapter. Each case maps
        // different entity fields onto HistoryDetailItem.
        ArrayList list= segments;
        // Sources other than these four match no case, leaving the list empty and the recycler with
        // no rows.
        switch (audioSource) {
            // Voice records copy streamId, item time, recognized text and translated text into
            // each item.
            case VoiceTranslate:
                for (Object o :rtvtUtils.database.getVoiceDetailDao().getByMarkId(markId)) {
                    VoiceDetailRow entity= (VoiceDetailRow) o;
                    list.add(new BaseStruct.HistoryDetailItem(audioSource,entity.streamId,entity.itemTime,entity.recognizeText,entity.translateText));
                }
                break;
            case DialogueTranslate:
                for (Object o :rtvtUtils.database.getDialogueDetailDao().getByMarkId(markId)) {
                    DialogueDetailRow entity= (DialogueDetailRow) o;
                    BaseStruct.HistoryDetailItem segment = new BaseStruct.HistoryDetailItem(audioSource, entity.streamId, entity.itemTime, entity.recognizeText, entity.translateText);
                    // Dialogue rows also carry which side a line belongs to, copied from isleft
                    // into the item's isLeft.
                    segment.isLeft = entity.isleft;
                    list.add(segment);
                }
                break;
            case FloatSub:
                for (Object o :rtvtUtils.database.getFloatingDetailDao().getByMarkId(markId)) {
                    FloatingDetailRow entity= (FloatingDetailRow) o;
                    list.add(new BaseStruct.HistoryDetailItem(audioSource,entity.streamId,entity.itemTime,entity.recognizeText,entity.translateText));
                }
                break;
            case LiveVoiceTranscription:
                // The cast needs the recycler's layout params to be ConstraintLayout.LayoutParams;
                // they are held as MarginLayoutParams only to set topMargin.
                ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) ((SeekBarBinding) binding).recyclerView.getLayoutParams();

                // Transcription records get a 10 dp top margin; setLayoutParams on the next line
                // makes the change take effect.
                lp.topMargin = rtvtUtils.dpToPx(10.0F);
                ((SeekBarBinding) binding).recyclerView.setLayoutParams(lp);


                for (Object o :rtvtUtils.database.getTranscriptionDetailDao().getByMarkId(markId)) {
                    TranscriptionDetailRow entity= (TranscriptionDetailRow) o;
                    // Transcriptions have no translation, so the four-argument item constructor is
                    // used.
                    list.add(new BaseStruct.HistoryDetailItem(audioSource,entity.streamId,entity.itemTime,entity.recognizeText));
                }
                break;
        }

        // The first row's streamId is shown; with no rows durationText keeps its layout text.
        if(!list.isEmpty())  {
            ((SeekBarBinding) binding).durationText.setText("StreamId: "+((BaseStruct.HistoryDetailItem)list.get(0)).streamId);
        }

        // The adapter receives the segments list itself, so later changes to segments are changes
        // to the adapter's data.
        HistoryDetailAdapter adapter = new HistoryDetailAdapter(HistoryDetailActivity.this,list);
        ((SeekBarBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ((SeekBarBinding) binding).recyclerView.setAdapter(adapter);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player unconditionally, then cancels the timer so progressTask no
        // longer runs after the activity is gone.
        mediaPlayer.stop();
        if (timer != null) {
            timer.cancel();
        }

        timer = null;

    }
    @Override
    public void onReady() {
        // The player is shared through rtvtUtils, so reset below clears whatever source it held
        // before.
        mediaPlayer=rtvtUtils.mediaPlayer;

        // The file name is the markId as text, for example markId 42 asks for getAudioFile("42").
        audioFile=rtvtUtils.getAudioFile(""+markId);
        // With no file, nothing is scheduled or prepared: duration stays 0, so play, seek and
        // reset do nothing, and the share sheet is told the audio is unavailable.
        if (!audioFile.exists()) {
            rtvtUtils.logAgent.reportError("prepare_audioFile", "HistoryDetail", "file not exist:"+markId);
            return;
        }
        // Runs on the Timer's thread; it returns early while paused and posts the player read and
        // UI updates to the main thread with runOnUiThread.
        progressTask = new TimerTask() {
            @Override
            public void run() {

                if (!playing.get()) return;

                runOnUiThread(() -> {
                    int position = mediaPlayer.getCurrentPosition();
                    syncSeekBars(position);
                    setTimeText(rtvtUtils.formatTime(position));
                });
            }

        };
        timer= new Timer();
        // No initial delay and a 1000 ms period, so while playing the seek bar and time text move
        // at most once a second.
        timer.schedule(progressTask, 0, 1000);

        try {


            // reset returns the player to the Idle state, the only state in which setDataSource is
            // allowed.
            mediaPlayer.reset();
            try (FileInputStream stream = new FileInputStream(audioFile)) {
                mediaPlayer.setDataSource(stream.getFD());
            }
            // Synchronous prepare: the call blocks until the file is ready, after which
            // getDuration is valid.
            mediaPlayer.prepare();

            mediaPlayer.setOnErrorListener(new PlaybackErrorListener());
            // The completion listener receives this activity.
            mediaPlayer.setOnCompletionListener(new HistoryDetailCompletionListener(this));


            // Assigned only after prepare succeeds; a throw before this point leaves duration at
            // 0. titleText then shows this total and timeText starts at 00:00.
            duration=mediaPlayer.getDuration();
            ((SeekBarBinding) binding).seekBar.setMax(duration);

            // Reset and update UI

            ((SeekBarBinding) binding).timeText.setText("00:00");
            ((SeekBarBinding) binding).titleText.setText(rtvtUtils.formatTime(duration));

        } catch (IOException e) {
            // IOException covers an unreadable file or a failed prepare; it is logged, reported to
            // logAgent and printed, while the timer keeps running but stays idle because playing
            // is false.
            Log.e("HistoryDetail", "setDataSource error:"+e);
            rtvtUtils.logAgent.reportError("prepare_audioFile", "HistoryDetail", "setDataSource error:"+e);

            e.printStackTrace();

        } catch (IllegalStateException e) {
            // IllegalStateException comes from calling the player in a state that does not allow
            // the call.
            Log.e("HistoryDetail", "setDataSource IllegalStateException:"+e);
            e.printStackTrace();
            rtvtUtils.logAgent.reportError("prepare_audioFile ", "HistoryDetail", "setDataSource error:"+e );

        }


    }

    @Override
    public ViewBinding inflateBinding() {
        // Binds activity_history_detail by hand: each required view is looked up in turn, and id
        // always holds the view being looked up, so a missing view falls through to the exception
        // with its own name.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_history_detail, null, false);
        int id = R.id.img_history_start;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img_history_start);
        if (image != null) {
            id = R.id.include;
            View includeView = ViewBindings.findChildViewById(view, R.id.include);
            if (includeView != null) {
                TitleBarBinding header = TitleBarBinding.bind(includeView);
                id = R.id.layout_back5sec;
                LinearLayout panelOne = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_back5sec);
                if (panelOne != null) {
                    id = R.id.layout_forward5sec;
                    LinearLayout panelTwo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_forward5sec);
                    if (panelTwo != null) {
                        id = R.id.layout_play_history;
                        LinearLayout panelThree = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_play_history);
                        if (panelThree != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            id = R.id.recycler_detail_chat;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_detail_chat);
                            if (recyclerView != null) {
                                id = R.id.seekbar_play;
                                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_play);
                                if (seekBar != null) {
                                    id = R.id.tv_endtime;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_endtime);
                                    if (titleText != null) {
                                        id = R.id.tv_starttime;
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_starttime);
                                        if (timeText != null) {
                                            id = R.id.tv_streamidshow;
                                            TextView durationText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_streamidshow);
                                            if (durationText != null) {
                                                id = R.id.tv_timeshow;
                                                TextView timeShowText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timeshow);
                                                if (timeShowText != null) {
                                                    id = R.id.view1;
                                                    // view1 must exist but is not passed to the binding.
                                                    if (ViewBindings.findChildViewById(view, R.id.view1) != null) {
                                                        return new SeekBarBinding(root, image, header, panelOne, panelTwo, panelThree,
                                                                recyclerView, seekBar, titleText, timeText, durationText, timeShowText);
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
            }
        }
        // For example, if seekbar_play is missing, id still holds R.id.seekbar_play, and the
        // message ends with that resource's full name in package:type/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity and consumes the key; other keys keep their default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public final void onBackgrounded() {
        // Acts only when the player is actually playing, so a paused or unprepared record is left
        // untouched.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();//暂停
            ((SeekBarBinding) binding).image.setImageResource(R.mipmap.history_play_start);//暂停表示待播音状态
            playing.set(false);
        }
    }

    /**
     * Play and pause; a record without a prepared file has nothing to play.
     */
    public final void togglePlay() {
        if (duration == 0) {
            return;
        }
        // The playing flag, not mediaPlayer.isPlaying(), decides the direction, so the flag must
        // stay in step with every pause and start.
        if (playing.get()) {
            mediaPlayer.pause();
            updatePlayIcon(false);
            playing.set(false);
        } else {
            mediaPlayer.start();
            updatePlayIcon(true);
            playing.set(true);
        }
    }

    /**
     * Moves playback by offset milliseconds, kept within the recording.
     */
    public final void seekBy(int offset) {
        if (duration == 0) {
            return;
        }
        // Clamped to 0..duration; for example at 3000 ms a -5000 jump goes to 0, and with duration
        // 60000 a +5000 jump from 58000 goes to 60000.
        int position = Math.max(0, Math.min(duration, mediaPlayer.getCurrentPosition() + offset));
        mediaPlayer.seekTo(position);
        // The bar and text are set at once rather than waiting for the timer, which skips its
        // updates while paused.
        syncSeekBars(position);
        setTimeText(rtvtUtils.formatTime(position));
    }

    /**
     * Shares the text, or the audio when the file exists; these records have no summary.
     */
    public final void showShareSheet() {
        // The audio option depends on audioFile, which stays null until onReady runs.
        ActionSheetDialogs.showOptionSheet(this, false, audioFile != null && audioFile.exists(),
                new HistoryDetailShareCallback(this));
    }

    /**
     * Programmatic progress reports fromUser false, so the seek-bar listener does not seek the
     * player again.
     */
    public final void syncSeekBars(int progress) {
        ((SeekBarBinding) binding).seekBar.setProgress(progress);
    }

    public final void setTimeText(String text) {
        ((SeekBarBinding) binding).timeText.setText(text);
    }

    /**
     * Shows the recording icon while playing and the start icon while paused.
     */
    public final void updatePlayIcon(boolean isPlaying) {
        ((SeekBarBinding) binding).image.setImageResource(isPlaying ? R.mipmap.ic_state_recording : R.mipmap.history_play_start);
    }

    /**
     * Position 0 in milliseconds, used for the player, the bar and the time text alike.
     */
    public static final int NO_PROGRESS = 0;


    /**
     * Back to the start of the recording: playback paused, seek bar and time at NO_PROGRESS.
     */
    public final void resetControls() {
        if (duration == 0) {
            return;
        }
        // Pauses only when the flag says playing, but the icon is reset either way.
        if (playing.get()) {
            mediaPlayer.pause();
            playing.set(false);
        }
        updatePlayIcon(false);
        mediaPlayer.seekTo(NO_PROGRESS);
        syncSeekBars(NO_PROGRESS);
        setTimeText(rtvtUtils.formatTime(NO_PROGRESS));
    }

    /**
     * Whether the options sheet offers its third action, sharing; HistoryDetailOptionsListener
     * shares the text and, when the record file exists, the audio.
     */
    public boolean historyItem = true;


    /** Whether the control panel is open; its height is recorded only while it is closed. */
    public boolean panelExpanded;
    /** Last laid-out height of the control panel, 0 until it has been laid out. */
    public int panelHeight;

    /** Watches the control panel's layout; DispatchTask kind 3 records its height for the outer activity. */
    public final class PanelObserver {
        /**
         * The enclosing activity, kept as an explicit field.
         */
        public final HistoryDetailActivity outer = HistoryDetailActivity.this;
    }
}
