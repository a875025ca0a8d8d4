package com.seldara.viitor.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.seldara.viitor.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom analytics events (community popup, banner and page), sent through the analytics SDK
 * that the splash starts after consent.
 */
public final class AnalyticsUtils {

    /** The single instance; reading it only loads the class. */
    public static final AnalyticsUtils tracker = new AnalyticsUtils();

    private AnalyticsUtils() {
    }

    /** Sends one event; params may be null for an event without parameters. */
    public static void logEvent(String eventName, Map<String, Object> params) {
        MobclickAgent.onEventObject(MyApplication.getAppContext(), eventName, params != null ? params : new HashMap<>());
    }

    /** A parameter map holding one pair. */
    public static Map<String, Object> paramsOf(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /** What tapping a community platform does: show its QR code or open its page. */
    public enum ActionType {
        SHOW_QR,
        OPEN_URL
    }

    /**
     * One community platform row: its analytics name, title, tip (the row's description, also
     * shown under the QR code), icon, icon background colour, action and the page or QR image URL.
     */
    public static final class ShareItem {
        public final String platformName;
        public final int titleRes;
        public final int tip;
        public final int iconRes;
        public final int background;
        public final ActionType action;
        public final String url;

        public ShareItem(String platformName, int titleRes, int tip, int iconRes, int background,
                ActionType action, String url) {
            this.platformName = platformName;
            this.titleRes = titleRes;
            this.tip = tip;
            this.iconRes = iconRes;
            this.background = background;
            this.action = action;
            this.url = url;
        }
    }

    /** Tints the view's background with color, keeping the shape the layout gave it. */
    public static void applyBackground(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
            return;
        }
        background.mutate().setTint(color);
    }


    /** A parameter map from key, value pairs, e.g. buildParams("source", "home"). */
    public static Map<String, Object> buildParams(Object... keyValues) {
        return RTVTUtils.mapOf(keyValues);
    }

    /**
     * Options of the community image preload (CoverImageListener). What the original options set
     * is not known, so Glide's defaults apply.
     */
    public static final RequestOptions requestOptions = new RequestOptions();
}
