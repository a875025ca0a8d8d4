/*
 * Shows one saved history entry chosen by the markId intent extra: a title, a date, a list of
 * records from the database table for the audioFrom source, and a player for the entry's audio
 * file with a seek bar. initViews reads the extras and fills the list. prepareAudio uses the
 * markId and audioFrom that initViews set, then loads the file into the app context's shared
 * MediaPlayer and starts a once-a-second timer that does work only while the playing flag is set.
 * The row buttons pass numeric codes to DetailClickListener. onDestroy stops playback and cancels
 * the timer.
 */
package com.seldara.viitor.newui;

import core.CompletionListener;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import adapters.DetailAdapter;
import detailbinding.HistoryDetailBinding;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.DelayedFinishRunnable;
import com.seldara.viitor.activity.MediaErrorListener;
import com.seldara.viitor.frame.BaseStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewHistoryDetailActivity extends BaseActivity {

    /**
     * Resolved in prepareAudio from the markId string.
     */
    public File audioFile;
    public BaseStruct.AudioFrom audioFrom;
    /**
     * The same list instance is handed to DetailAdapter in initViews.
     */
    public final ArrayList<BaseStruct.HistoryDetailItem> detailItems = new ArrayList<>();
    /**
     * Taken from the app context, not created here, so this screen resets and stops it but does
     * not release it.
     */
    public MediaPlayer mediaPlayer;
    public Timer progressTimer;
    public TimerTask progressTask;

    /**
     * Also treated as a time in milliseconds when formatted for the title and date.
     */
    public long markId = 0L;
    /**
     * Filled from the prepared player; it is also the seek bar maximum, so seek bar progress is in
     * milliseconds.
     */
    public int durationMs = 0;
    /**
     * Atomic because the timer thread reads it while the UI thread sets it.
     */
    public final AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Used as the timer's start delay in milliseconds, so the first tick runs at once.
     */
    public static final int INITIAL_POSITION = 0;  // 0 秒

    @Override
    public final ViewBinding createBinding() {
        View view = LayoutInflater.from(this).inflate(2131492914, null, false);
        // id tracks the view being looked up so the exception at the end names the first missing
        // one; the views checked at 314 and 356 only have to exist and are not bound.
        int id = 2131296676;
        if ((ImageView) ViewBindings.findChildViewById(view, 2131296676) != null) {
            id = 2131296697;
            ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, 2131296697);
            if (playButton != null) {
                id = 2131296776;
                LinearLayout playLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296776);
                if (playLayout != null) {
                    id = 2131296777;
                    LinearLayout copyLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296777);
                    if (copyLayout != null) {
                        id = 2131296818;
                        LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296818);
                        if (deleteLayout != null) {
                            id = 2131296853;
                            LinearLayout replayLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296853);
                            if (replayLayout != null) {
                                id = 2131296865;
                                LinearLayout renameLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296865);
                                if (renameLayout != null) {
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    id = 2131297067;
                                    RecyclerView detailList = (RecyclerView) ViewBindings.findChildViewById(view, 2131297067);
                                    if (detailList != null) {
                                        id = 2131297142;
                                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, 2131297142);
                                        if (seekBar != null) {
                                            id = 2131297316;
                                            TextView durationText = (TextView) ViewBindings.findChildViewById(view, 2131297316);
                                            if (durationText != null) {
                                                id = 2131297403;
                                                TextView positionText = (TextView) ViewBindings.findChildViewById(view, 2131297403);
                                                if (positionText != null) {
                                                    id = 2131297405;
                                                    TextView streamIdText = (TextView) ViewBindings.findChildViewById(view, 2131297405);
                                                    if (streamIdText != null) {
                                                        id = 2131297422;
                                                        TextView dateText = (TextView) ViewBindings.findChildViewById(view, 2131297422);
                                                        if (dateText != null) {
                                                            id = 2131297425;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131297425);
                                                            if (titleText != null) {
                                                                id = 2131297461;
                                                                if (ViewBindings.findChildViewById(view, 2131297461) != null) {
                                                                    return new HistoryDetailBinding(rootLayout, playButton, playLayout, copyLayout,
                                                                            deleteLayout, replayLayout, renameLayout, detailList, seekBar,
                                                                            durationText, positionText, streamIdText, dateText, titleText);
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
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // An absent extra gives 0; any negative value makes the method return early with no title,
        // listeners or list.
        markId = getIntent().getLongExtra("markId", 0L);
        audioFrom = BaseStruct.AudioFrom.intToEnum(getIntent().getIntExtra("audioFrom", 0));

        if(markId < 0){
            return;
        }

        // A title stored for this markId wins; otherwise a string resource is joined to markId
        // formatted to the second.
        if(appContext.titles.containsKey(markId)){
            ((HistoryDetailBinding) binding).titleText.setText(appContext.titles.get(markId));
        } else{
            ((HistoryDetailBinding) binding).titleText.setText(context.getString(2131886560)
                    + "-" + new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(markId));
        }
        ((HistoryDetailBinding) binding).titleText.setOnClickListener(new DetailClickListener(this, 0));
        ((HistoryDetailBinding) binding).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user act here, so progress set in code is ignored. When the
                // player is stopped and the bar is dragged to the very end, the file is reset and
                // prepared again; otherwise the player seeks. Example: with durationMs 65000, a
                // drag to 30000 calls seekTo(30000), and the label shows the player's actual
                // position.
                if (fromUser){
                    if (!mediaPlayer.isPlaying() && progress == durationMs){
                        mediaPlayer.reset();
                        try {
                            // The stream is closed once setDataSource returns, before prepare is
                            // called.
                            try (FileInputStream in = new FileInputStream(audioFile)) {
                                mediaPlayer.setDataSource(in.getFD());
                            }
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        mediaPlayer.seekTo(progress);
                    }
                    ((HistoryDetailBinding) binding).positionText.setText(appContext.formatTime(mediaPlayer.getCurrentPosition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.getProgress();
            }
        });
        ((HistoryDetailBinding) binding).replayLayout.setOnClickListener(new DetailClickListener(this, 1));
        ((HistoryDetailBinding) binding).copyLayout.setOnClickListener(new DetailClickListener(this, 2));
        ((HistoryDetailBinding) binding).deleteLayout.setOnClickListener(new DetailClickListener(this, 3));
        ((HistoryDetailBinding) binding).playLayout.setOnClickListener(new DetailClickListener(this, 4));
        ((HistoryDetailBinding) binding).renameLayout.setVisibility(View.VISIBLE);
        ((HistoryDetailBinding) binding).renameLayout.setOnClickListener(new DetailClickListener(this, 5));

        ((HistoryDetailBinding) binding).dateText.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(markId));

        // Load the saved records of this source type
        switch (audioFrom.ordinal()){
            // Ordinals 0, 1, 2 and 4 each read a different record table; any other ordinal leaves
            // the list empty. Only ordinal 1 adds a speaker, and only ordinal 2 has no
            // translation.
            case 0:{
                ArrayList<ViitorDBMangager.TranslateRecord> subRecords = (ArrayList<ViitorDBMangager.TranslateRecord>) appContext.database.translateRecords().findByMarkId(markId);
                for(ViitorDBMangager.TranslateRecord subRecord: subRecords){
                    detailItems.add(new BaseStruct.HistoryDetailItem(audioFrom, subRecord.text, subRecord.translation, subRecord.startTime, subRecord.endTime));
                }
            }break;
            case 1:{
                ArrayList<ViitorDBMangager.DialogueRecord> subRecords = (ArrayList<ViitorDBMangager.DialogueRecord>) appContext.database.dialogueRecords().findByMarkId(markId);
                for(ViitorDBMangager.DialogueRecord subRecord: subRecords){
                    detailItems.add(new BaseStruct.HistoryDetailItem(audioFrom, subRecord.text, subRecord.translation, subRecord.startTime, subRecord.endTime, subRecord.speaker));
                }
            }break;
            case 2:{

                // 动态修改 detailList 的 topMargin
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((HistoryDetailBinding) binding).detailList.getLayoutParams();
                // Only this source gets a 10 dp top margin on the list.
                params.topMargin = appContext.dpToPx(10.0F); // 设置10dp的顶部边距
                ((HistoryDetailBinding) binding).detailList.setLayoutParams(params);
                ArrayList<ViitorDBMangager.VoiceRecord> voiceRecords = (ArrayList<ViitorDBMangager.VoiceRecord>) appContext.database.voiceRecords().findByMarkId(markId);
                for(ViitorDBMangager.VoiceRecord subRecord: voiceRecords){
                    detailItems.add(new BaseStruct.HistoryDetailItem(audioFrom, subRecord.text, subRecord.startTime, subRecord.endTime));
                }
            }break;
            case 4:{
                ArrayList<ViitorDBMangager.FloatSubRecord> subRecords = (ArrayList<ViitorDBMangager.FloatSubRecord>) appContext.database.floatSubRecords().findByMarkId(markId);
                for(ViitorDBMangager.FloatSubRecord subRecord: subRecords){
                    detailItems.add(new BaseStruct.HistoryDetailItem(audioFrom, subRecord.text, subRecord.translation, subRecord.startTime, subRecord.endTime));
                }
            }break;
            default:
                break;
        }

        // The stream id comes from the first row; with no rows, the text keeps its layout value.
        if(!detailItems.isEmpty()) {
            ((HistoryDetailBinding) binding).streamIdText.setText("StreamId: " + detailItems.get(0).streamId);
        }
        DetailAdapter detailAdapter = new DetailAdapter(this, detailItems);
        ((HistoryDetailBinding) binding).detailList.setLayoutManager(new LinearLayoutManager(this));
        ((HistoryDetailBinding) binding).detailList.setAdapter(detailAdapter);
   }

    @Override
    public final void prepareAudio() {
        // The player is shared through the app context, so it is reset below before this file is
        // loaded.
        mediaPlayer = appContext.mediaPlayer;
        audioFile = appContext.audioFileFor(markId+"");
        // With no file, the replay, copy, delete, duration and seek bar controls are hidden; the
        // play button and position text stay visible.
        if(!audioFile.exists()) {
            ((HistoryDetailBinding) binding).replayLayout.setVisibility(View.GONE);
            ((HistoryDetailBinding) binding).copyLayout.setVisibility(View.GONE);
            ((HistoryDetailBinding) binding).deleteLayout.setVisibility(View.GONE);
            ((HistoryDetailBinding) binding).durationText.setVisibility(View.GONE);
            ((HistoryDetailBinding) binding).seekBar.setVisibility(View.GONE);
            // A missing file is not reported only for a FloatSub entry when saving voice is off;
            // every other case is reported.
            if(audioFrom != BaseStruct.AudioFrom.FloatSub ||
                    appContext.settings.saveVoice) {
                trackError("prepare_audioFile", "HistoryDetail", "file not exist:" + markId + " audioFrom:" + audioFrom.name());
            }
        }else {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. Ticks while paused return at once; otherwise work
                    // is posted to the UI thread with code 21 and this TimerTask, not the
                    // activity.
                    NewHistoryDetailActivity activity = NewHistoryDetailActivity.this;
                    if (!activity.playing.get()) {
                        return;
                    }
                    activity.runOnUiThread(new DelayedFinishRunnable(21, this));
                }
            };
            progressTimer = new Timer();
            // The first run comes at once and then every 1000 ms until onDestroy cancels the
            // timer.
            progressTimer.schedule(progressTask, INITIAL_POSITION, 1000);
            try {
                // The reset returns the shared player to its idle state, which setDataSource needs
                // if another source was loaded before.
                mediaPlayer.reset();
                try (FileInputStream in = new FileInputStream(audioFile)) {
                    mediaPlayer.setDataSource(in.getFD());
                }

                mediaPlayer.prepare();
                // The error and completion listeners are set on the shared player after prepare,
                // with codes 2 and 3.
                mediaPlayer.setOnErrorListener(new MediaErrorListener(2));
                mediaPlayer.setOnCompletionListener(new CompletionListener(3, this));

                // If prepare throws, this line is skipped and durationMs stays 0.
                durationMs = mediaPlayer.getDuration();
                ((HistoryDetailBinding) binding).seekBar.setMax(durationMs);
                ((HistoryDetailBinding) binding).positionText.setText("00:00");
                ((HistoryDetailBinding) binding).durationText.setText(appContext.formatTime(durationMs));
            } catch (IOException e) {
                trackError("prepare_audioFile", "HistoryDetail", "markId:"+markId + " setDataSource error:"+e);
            } catch (IllegalStateException e) {
                // Both catches report the markId; IllegalStateException comes from calling the
                // player in a state it does not accept.
                trackError("prepare_audioFile ", "HistoryDetail", "markId:"+markId + " setDataSource error:"+e);
            }
        }
    }

    @Override
    public final void pausePlayback() {
        // Only a playing player is paused. Clearing the flag makes later timer ticks do nothing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ((HistoryDetailBinding) binding).playButton.setImageResource(2131624168);
            playing.set(false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen directly, without the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // ✅ 安全停止播放
        if (mediaPlayer != null) {
            // isPlaying and stop can throw IllegalStateException in some player states, so both
            // are guarded here.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ✅ 停止进度定时器
        if (progressTimer != null) {
            // Cancelling ends the timer thread, so no further ticks post work to this finished
            // activity.
            progressTimer.cancel();
        }
        progressTimer = null;
    }

}
