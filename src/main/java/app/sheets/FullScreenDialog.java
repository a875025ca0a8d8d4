/*
 * A dialog that shows a given view edge to edge, with a transparent background, status bar and
 * navigation bar. On API 28 and later it also applies a display-cutout mode through NotchHelper.
 * Its dismiss tolerates a dialog that is not showing or a window that is already gone.
 */
package app.sheets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seldara.viitor.activity.BaseActivity;

import app.compat.NotchHelper;

public final class FullScreenDialog extends Dialog {

    public final ViewGroup contentView;

    public FullScreenDialog(BaseActivity activity, ViewGroup contentView) {
        super(activity);
        this.contentView = contentView;
    }

    @Override
    public final void dismiss() {
        try {
            // Calls super only while showing, and drops the exceptions that dismissing a detached
            // window can throw, so late or repeated dismiss calls do not crash.
            if (this.isShowing()) {
                super.dismiss();
            }
        } catch (IllegalArgumentException | WindowManager.BadTokenException ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this line comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        // The dialog is not closed when the user touches outside it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        View decorView = window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Drawing the system bar backgrounds and clearing translucent status are both needed for
        // the transparent bar colours below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        int apiLevel = Build.VERSION.SDK_INT;
        // Lays the content out behind the status and navigation bars, uses dark status-bar icons,
        // and keeps the layout stable when the bars change.
        int visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        decorView.setSystemUiVisibility(visibility);
        window.setType(1000);
        // -1 by -1 is MATCH_PARENT in both directions, so the window covers the whole screen.
        window.setLayout(-1, -1);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Cutout modes exist from API 28 on, and the params are written back only in that case.
        if (apiLevel >= 28) {
            NotchHelper.applyCutoutMode(params);
            window.setAttributes(params);
        }

    }
}
