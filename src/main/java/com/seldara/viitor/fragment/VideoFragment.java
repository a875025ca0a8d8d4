/*
 * Builds the video screen from its layout and keeps it in step with a view model and the native
 * RTC engine. inflateBinding looks up each required child view and fails with the first missing
 * ID. A then fetches the VideoViewModel and attaches one VideoObserver to its source language and
 * one to its target language before delegating to the base class. Hiding and teardown either queue
 * BackgroundTask objects with fixed integer codes on the shared executor or send named events with
 * an empty JSON payload to RTCEnginertvt. appendLog keeps a newest-first list of timestamped lines
 * under the list's own lock.
 */
package com.seldara.viitor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.BackgroundTask;
import com.seldara.viitor.ModelProvider;
import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;
import com.evtator.rtc.RTCEventHandle;

import databinding.FragmentVideoBinding;
import dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment<FragmentVideoBinding> {
    /**
     * Marked for keeping so code shrinkers leave the field in place; it is assigned once in the
     * constructor, with this fragment as the argument.
     */
    @Keep
    RTCEventHandle rtcEventHandle;
    public VideoViewModel viewModel;
    public static final int NONE = 0;
    /**
     * Raw list filled by appendLog, with index 0 as the newest entry. Writers lock on the list
     * itself, so readers need the same lock to see a consistent list.
     */
    public final ArrayList logs = new ArrayList<>();
    public boolean running = false;

    private final List<String> languages = new ArrayList<>(Stream.of("zh", "ja", "ko", "ar", "en").collect(Collectors.toList()));
    private final List<String> srclang = new ArrayList<>();
    private final List<String> dstlang = new ArrayList<>();
    public VideoFragment() {
        rtcEventHandle = new com.google.gson.internal.h_2(this);

    }

    @Override
    public FragmentVideoBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // i always holds the ID being looked up, so a failed lookup leaves the exception below
        // naming exactly that view. For example, a missing preview_surface leaves i at
        // R.id.preview_surface.
        int i = R.id.coverImageView;
        AppCompatImageView v = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.coverImageView);
        if (v != null) {
            i = R.id.img_exchage;
            ImageView imgExchage = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imgExchage != null) {
                i = R.id.preview_surface;
                SurfaceView previewSurface = (SurfaceView) ViewBindings.findChildViewById(view, i);
                if (previewSurface != null) {
                    i = R.id.startvideo;
                    AppCompatImageView startvideo = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (startvideo != null) {
                        i = R.id.tv_dstlang;
                        TextView tv_dstlang = (TextView) ViewBindings.findChildViewById(view, i);
                        if (tv_dstlang != null) {
                            i = R.id.tv_srclang;
                            TextView tv_srclang = (TextView) ViewBindings.findChildViewById(view, i);
                            if (tv_srclang != null) {
                                // Reached only when all six views exist. The swap icon and the
                                // preview surface are checked, but the binding takes only the
                                // root, the cover image, the start button and both language
                                // labels.
                                return new FragmentVideoBinding((ConstraintLayout) view, v, startvideo, tv_dstlang,tv_srclang);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; getResourceName gives the full package:type/name
        // form of the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before the observers attach; observer index 0 serves the
        // source language and index 1 the target language.
        viewModel = (VideoViewModel) new ModelProvider(this).get(VideoViewModel.class);
        viewModel.sourceLanguage.d(q(),new VideoObserver(this, 0));
        viewModel.targetLanguage.d(q(),new VideoObserver(this, 1));
        return super.A(inflater, container, savedInstanceState);
    }

    @Override
    public void z(@Nullable Bundle savedInstanceState) {
        super.z(savedInstanceState);
    }

    @Override
    public void e() {
        RTCEnginertvt.dealJavaEvent("stopVideoOCR","{}");
    }

    @Override
    public void i() {
        JSONObject initdata=new JSONObject();
        if (running) {
            new JSONArray();
            throw new NullPointerException();
        }
    }
    @Override
    public void F(boolean hidden) {
        if(hidden){
            // When hidden, task code 7 is queued, the start button goes back to its start icon,
            // and the screen is then marked hidden. Showing the screen again only clears that
            // mark.
            rtvtUtils.executor.execute(new BackgroundTask(7));
            binding.startvideo.setImageResource(R.mipmap.video_start);
            RTVTUtils.setHidden(h(),true);
        }else{
            RTVTUtils.setHidden(h(),false);
        }
    }
    @Override
    public void M() {
        super.M();
        // The base class runs first; task code 6 is then queued on the executor instead of running
        // on this thread.
        rtvtUtils.executor.execute(new BackgroundTask(6));
    }
    @Override
    public void B() {
        super.B();
        // Base teardown runs first; then the static loading-dialog reference is dropped and the
        // native engine is told to destroy its video OCR state.
        LoadingDialog.instance=null;
        RTCEnginertvt.dealJavaEvent("destroyVideoOCR","{}");
    }
    @Override
    public void initView() {
    }
    @Override
    public void N(View view, @Nullable Bundle savedInstanceState) {
        super.N(view, savedInstanceState);
    }
    @Override
    public void C() {
        super.C();
    }
    @Override
    public void H() {
        super.H();
    }
    @Override
    public void J() {
        super.J();
    }
    @Override
    public void L() {
        super.L();
    }
    public void appendLog(String s) {
        // A new SimpleDateFormat is made on each call, so no instance is shared across threads,
        // since the class is not thread-safe. The pattern has no year: "done" becomes "[MM-dd
        // HH:mm:ss.SSS] done" followed by a newline.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date());
        String stamp_log = "[" + time + "] " + s + "\n";

        synchronized (logs) {
            // Inserting at the front keeps the latest line at index 0, but it shifts every older
            // entry, so each call costs time linear in the log length.
            logs.add(0, stamp_log);
        }
    }
}
