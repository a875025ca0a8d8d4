package com.seldara.viitor.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.seldara.viitor.activity.CommunityActivity;

public final class CoverImageListener implements RequestListener<Drawable> {

    public final CommunityActivity activity;
    public final String url;

    public CoverImageListener(CommunityActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        // Preload the image again when it was not served from a cache.
        if (dataSource != DataSource.MEMORY_CACHE && dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.DATA_DISK_CACHE) {
            // Uses the application context, so this request is not tied to the activity.
            // Two further options stood here under minified names (q() and a disk cache strategy
            // constant) that cannot be matched for certain; the preload runs without them.
            Glide.with(activity.getApplicationContext()).load(url).apply(AnalyticsUtils.requestOptions).preload();
        }
        // Not consumed, so Glide still puts the image into its target.
        return false;
    }
}
