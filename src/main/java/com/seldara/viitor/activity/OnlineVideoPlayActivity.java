/*
 * Full-screen portrait player for a single http or https video passed in the launch intent.
 * onCreate reads and checks the URL and finishes when it is not web-based. initViews wires the two
 * icons and builds an ExoPlayer whose HTTP source is wrapped in a shared disk cache when one can
 * be opened. It then posts a timeout task for 20 seconds later before calling prepare. Failure
 * paths go through exitOnError, which releases the player, shows a toast and finishes, and
 * releasePlayer is also the teardown in onDestroy.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import app.dispatch3.ActionClickListener;
import app.dispatch3.ComponentClickListener;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.SwitchRunnable;
import app.ui.binding.OnlineVideoPlayBinding;

import com.seldara.viitor.MyApplication;

import java.io.File;

public class OnlineVideoPlayActivity extends BaseActivity {
    /**
     * Static so that every instance in the process shares one cache, since SimpleCache allows only
     * one instance per directory; getVideoCache creates it lazily.
     */
    public static SimpleCache videoCache = null;
    /**
     * Six playback rates in ascending order, from half speed to double speed.
     */
    public static final float[] SPEEDS = {0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F};
    public String videoUrl = "";
    public ExoPlayer player = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that the pending timeout can be removed before a new one is posted and again on
     * release.
     */
    public DispatchRunnable2 timeoutTask = null;
    /**
     * Reset to false each time a new timeout is posted in initViews.
     */
    public boolean timedOut = false;
    public boolean orientationSet = false;
    /** Index into SPEEDS of the speed playing now; 1.0 to start. */
    public int speedIndex = 2;

    public static SimpleCache getVideoCache() {
        // Double-checked locking: the first check skips the lock once the cache exists, and the
        // second check stops two threads from both creating it.
        if (videoCache == null) {
            synchronized (OnlineVideoPlayActivity.class) {
                if (videoCache == null) {
                    try {
                        File dir = new File(MyApplication.getInstance().getCacheDir(), "home_guide_video");
                        dir.mkdirs();
                        // NoOpCacheEvictor never deletes entries, so the folder keeps every
                        // distinct video that has been cached.
                        videoCache = new SimpleCache(dir, new NoOpCacheEvictor());
                    } catch (Exception e) {
                        e.getMessage();
                        // Returning null makes initViews stream without a cache, and a later call
                        // tries again because videoCache is still null.
                        return null;
                    }
                }
            }
        }
        return videoCache;
    }

    public static boolean isHttpUrl(String url) {
        boolean flag;
        try {
            flag = false;
            if (!TextUtils.isEmpty(url)) {
                String strTrim = url.trim();
                String scheme = Uri.parse(strTrim).getScheme();
                if (!"http".equalsIgnoreCase(scheme)) {
                    if (!"https".equalsIgnoreCase(scheme)) {
                        return false;
                    }
                }
                flag = true;
            }
        } catch (Exception unused) {
            return false;
        }
        return flag;
    }

    /**
     * Opens the player only for a non-null activity and an http(s) URL. The URL is stored trimmed,
     * the title is added only when non-empty, and a failing startActivity is swallowed.
     */
    public static void launch(BaseActivity activity, String videoUrl, String title) {
        if (activity != null && isHttpUrl(videoUrl)) {
            try {
                Intent intent = new Intent(activity, OnlineVideoPlayActivity.class);
                intent.putExtra("extra_video_url", videoUrl.trim());
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("extra_title", title);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_online_video_play, null, false);
        // id tracks the view looked up last, so the exception names the first required view that
        // is missing from the layout.
        int id = R.id.close_icon;
        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.close_icon);
        if (firstIcon != null) {
            id = R.id.second_icon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.second_icon);
            if (secondIcon != null) {
                FrameLayout root = (FrameLayout) view;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                if (playerView != null) {
                    return new OnlineVideoPlayBinding(root, firstIcon, secondIcon, playerView);
                }
                id = R.id.player_view;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Same check as onCreate; when it fails no player is built, so releasePlayer later has
        // nothing to free.
        if (isHttpUrl(this.videoUrl)) {
            ((OnlineVideoPlayBinding) this.binding).firstIcon.setOnClickListener(new ActionClickListener(4, this));
            ((OnlineVideoPlayBinding) this.binding).secondIcon.setOnClickListener(new ComponentClickListener(this, 5));
            ((OnlineVideoPlayBinding) this.binding).playerView.setShowSubtitleButton(false);
            try {
                DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
                // Cross-protocol redirects let an http link that redirects to https, or the
                // reverse, still play; timeouts are 15 s to connect and 20 s per read.
                httpFactory.setAllowCrossProtocolRedirects(true);
                httpFactory.setConnectTimeoutMs(15000);
                httpFactory.setReadTimeoutMs(20000);
                httpFactory.setUserAgent(getPackageName());

                DefaultMediaSourceFactory dataSourceFactory;
                SimpleCache cache = getVideoCache();
                if (cache != null) {
                    CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
                    cacheFactory.setCache(cache);
                    cacheFactory.setUpstreamDataSourceFactory(httpFactory);
                    // After a cache error, the rest of the request is served from the network
                    // instead of failing playback.
                    cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                    dataSourceFactory = new DefaultMediaSourceFactory(cacheFactory);
                } else {
                    dataSourceFactory = new DefaultMediaSourceFactory(httpFactory);
                }

                ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
                builder.setMediaSourceFactory(dataSourceFactory);
                this.player = builder.build();
                // Playback starts by itself once prepare has buffered enough.
                this.player.setPlayWhenReady(true);
                this.player.addListener(new PlayerListener(this));
                ((OnlineVideoPlayBinding) this.binding).playerView.setPlayer(this.player);
                this.player.setMediaItem(MediaItem.fromUri(Uri.parse(this.videoUrl.trim())));

                ((OnlineVideoPlayBinding) this.binding).playerView.post(new SwitchRunnable(5, this));
                // Any earlier timeout is removed first, so at most one is pending, and the new one
                // is posted 20 s ahead before prepare starts loading.
                try {
                    if (this.timeoutTask != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                        this.timeoutTask = null;
                    }
                    this.timedOut = false;
                    DispatchRunnable2 taskTimeoutRunnable = new DispatchRunnable2(5, this);
                    this.timeoutTask = taskTimeoutRunnable;
                    this.handler.postDelayed(taskTimeoutRunnable, 20000);
                    this.player.prepare();
                } catch (Exception e) {
                    e.getMessage();
                    exitOnError();
                }
            } catch (Exception e2) {
                e2.getMessage();
                exitOnError();
            }
        }
    }

    @Override
    public final boolean shouldAdjustDensity() {
        return false;
    }

    /**
     * The view is detached before release so PlayerView stops using a released player. Repeated
     * calls redo only the detach, because the timeout and player fields are nulled after the first
     * call.
     */
    public final void releasePlayer() {
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
        if (this.binding != null) {
            try {
                ((OnlineVideoPlayBinding) this.binding).playerView.setPlayer(null);
            } catch (Exception unused) {
            }
        }
        if (this.player != null) {
            try {
                this.player.release();
            } catch (Exception e) {
                e.getMessage();
            }
            this.player = null;
        }
    }

    public final void exitOnError() {
        releasePlayer();
        // When the activity is already finishing or destroyed, only the release happens, so no
        // toast appears over a closing screen and finish is not called twice.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, R.string.network_request_failed, 0).show();
        } catch (Exception unused) {
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A missing intent gives "" and a missing extra gives null; both fail isHttpUrl below, so
        // the activity finishes.
        this.videoUrl = getIntent() != null ? getIntent().getStringExtra("extra_video_url") : "";
        // The application metrics are overwritten with the system density, scaled density and dpi
        // before super.onCreate, and the activity metrics after it, so this screen uses the
        // device's own density values.
        DisplayMetrics metrics = getApplication().getResources().getDisplayMetrics();
        if (metrics != null) {
            DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
            metrics.density = systemMetrics.density;
            metrics.scaledDensity = systemMetrics.scaledDensity;
            metrics.densityDpi = systemMetrics.densityDpi;
        }
        super.onCreate(savedInstanceState);
        DisplayMetrics activityMetrics = getResources().getDisplayMetrics();
        if (activityMetrics != null) {
            DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
            activityMetrics.density = systemMetrics.density;
            activityMetrics.scaledDensity = systemMetrics.scaledDensity;
            activityMetrics.densityDpi = systemMetrics.densityDpi;
        }
        try {
            // -16777216 is 0xFF000000, opaque black, used for both system bars.
            getWindow().setStatusBarColor(-16777216);
            getWindow().setNavigationBarColor(-16777216);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // Orientation 1 is portrait.
            setRequestedOrientation(1);
            this.orientationSet = false;
        } catch (Exception e2) {
            e2.getMessage();
        }
        if (isHttpUrl(this.videoUrl)) {
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Release runs before super.onDestroy so the pending timeout is removed and the player is
        // freed while the activity is still intact.
        releasePlayer();
        adjustDisplayDensity(this, getApplication());
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only pauses here; the player is kept and is released in onDestroy.
        if (this.player != null) {
            try {
                this.player.pause();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
