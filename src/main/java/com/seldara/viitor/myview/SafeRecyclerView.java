/*
 * A RecyclerView that, when Build.MANUFACTURER is HUAWEI or HONOR in any letter case, is built on
 * the application context wrapped in SafeRecyclerViewTheme instead of the given context; on other
 * devices, or when no application context is available, the context is passed through unchanged.
 */
package com.seldara.viitor.myview;

import com.seldara.viitor.R;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

public class SafeRecyclerView extends RecyclerView {
    public SafeRecyclerView(Context context, AttributeSet attrs) {
        super(wrapFor华为(context), attrs, 0);
    }

    public static boolean isHuaweiOrHonor() {
        String m = Build.MANUFACTURER;
        return m != null && (m.equalsIgnoreCase("HUAWEI") ||
                m.equalsIgnoreCase("HONOR"));
    }

    private static Context wrapFor华为(Context ctx) {
        if (ctx == null || !isHuaweiOrHonor()) return ctx;

        Context app = ctx.getApplicationContext();
        if (app == null) return ctx;

        // 华为/荣耀机型改用带主题的应用级 Context
        ContextThemeWrapper w = new ContextThemeWrapper(app, R.style.SafeRecyclerViewTheme);
        return w;
    }
}
