/*
 * Splash screen: inflates the splash layout into its binding and, once views are set up, posts a
 * delayed MSG_SPLASH_DONE message to a main-thread Handler, whose SplashHandlerCallback takes the
 * next step.
 */
package com.seldara.viitor;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import splash.SplashPageBinding;

public class SplashPageActivity extends BaseActivity {
    public static final int MSG_SPLASH_DONE = 0;
    public final Handler handler = new Handler(Looper.getMainLooper(), new SplashHandlerCallback(this));

    @Override
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_splash, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SplashPageBinding((ConstraintLayout) rootView);
    }

    @Override
    public final void setupViews() {
        // The 200 ms delay keeps the splash visible briefly before the callback runs.
        handler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, 200);
    }

}
