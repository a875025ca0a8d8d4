package com.seldara.viitor.utils;

import android.graphics.drawable.Drawable;

import com.seldara.viitor.activity.CommunityActivity;

public final class CoverImageListener implements n5.e_2<Drawable> {

    public final CommunityActivity activity;
    public final String url;

    public CoverImageListener(CommunityActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void a(Object obj, V4.a_2 dataSource) {
        Drawable drawable = (Drawable) obj;
        // Preload the image again when it was not served from a cache.
        if (dataSource != V4.a_2.MEMORY_CACHE && dataSource != V4.a_2.RESOURCE_DISK_CACHE && dataSource != V4.a_2.DATA_DISK_CACHE) {
            // Uses the application context, so this request is not tied to the activity.
            com.bumptech.glide.j_2 glideRequest = (com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.d(activity.getApplicationContext()).p(url).o(AnalyticsUtils.requestOptions)).q()).d(X4.l_2.b);
            glideRequest.C(new o5.g_2<>(glideRequest.v), glideRequest);
        }
    }
}
