/*
 * Shows a borderless, undimmed loading dialog whose icon spins continuously while the dialog is
 * visible. onCreate configures the window and builds the rotation once. onStart starts the
 * animation, so it runs only while the dialog is started.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.seldara.viitor.R;

public final class LoadingDialog extends Dialog {
    public static LoadingDialog current;
    public ImageView icon;
    public AnimationSet spinAnimation;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, and window features must be requested before
        // setContentView. 256 is WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN.
        getWindow().requestFeature(1);
        getWindow().setFlags(256, 256);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.dialog_loading);
        // The back key cancels the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        
        this.icon = (ImageView) findViewById(R.id.icon);
        this.spinAnimation = new AnimationSet(true);
        // Turns from 0 to 359 degrees around the icon's own centre (type 1 is
        // Animation.RELATIVE_TO_SELF at 0.5), one turn per second, repeating forever. The linear
        // interpolator keeps the speed constant across each turn.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0L);
        rotateAnimation.setDuration(1000L);
        LinearInterpolator interpolator = new LinearInterpolator();
        this.spinAnimation.setInterpolator(interpolator);
        this.spinAnimation.addAnimation(rotateAnimation);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.icon.startAnimation(this.spinAnimation);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The spin ends with the dialog; onStart starts it again.
        this.icon.clearAnimation();
    }
}
