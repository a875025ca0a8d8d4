/*
 * Shows and hides a fading banner panel for an audio function, keeping the language pair and
 * function name in a params map. show fills params, sets the title, fades the panel in over 500 ms
 * and can queue hideAction 5 s later on a main-looper handler. hide drops that queued action and
 * fades the panel out. The hiding flag, set by hide and cleared by show, stops a second fade-out
 * from starting while one runs.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import app.ui.binding.ConstraintFrameListBinding;
import app.dispatch3.ActionClickListener2;
import app.dispatch3.MiscRunnable;
import app.dispatch3.RouteClickListener;
import app.guide.ActionClickListener;
import app.payment.widget.DispatchRunnable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class BannerOverlay {

	public final Context context;
	public final ConstraintFrameListBinding binding;
	public final RTVTUtils utils = RTVTUtils.INSTANCE;
	public BaseStruct.AudioFrom audioFrom;
	public final HashMap params = new HashMap();
	public boolean hidden = false;
	public boolean hiding = false;

	public BannerOverlay.DismissListener listener;

	public BannerOverlay(Context context, ConstraintFrameListBinding binding) {

		this.context = context;
		this.binding = binding;


		binding.frame.setOnClickListener(new ActionClickListener(8, this));
		binding.layoutTwo.setOnClickListener(new RouteClickListener(11, this));
		binding.layoutOne.setOnClickListener(new ActionClickListener2(11, this));
	}

	public Runnable hideRunnable;
	/**
	 * Bound to the main looper so the delayed hideAction runs on the UI thread, where view
	 * animations must start.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final MiscRunnable hideAction = new MiscRunnable(6, this);


	public final void hide() {

		// Runs before the guards, so a queued auto-dismiss is dropped even when the panel is
		// already hidden or fading.
		handler.removeCallbacks(hideAction);
		if (hiding) {
			return;
		}
		if (binding.panel.getVisibility() != View.VISIBLE) {
			return;
		}

		hiding = true;
		ViewPropertyAnimator animate = binding.panel.animate();
		animate.cancel();
		// Fades alpha from its current value to 0 in 500 ms; visibility is not changed here.
		animate.alpha(0.0f).setDuration(500L).withEndAction(new DispatchRunnable(11, this)).start();
	}

	public final void show(String originLang, String targetLang, BaseStruct.AudioFrom function, boolean aiEnabled, boolean autoDismiss) {


		audioFrom = function;
		hiding = false;
		params.put("srcLang", originLang);
		params.put("targetLang", targetLang);
		String tag = "_AI";
		if (!aiEnabled) {
			tag = "";
		}
		// The "_AI" suffix marks AI mode, so FloatSub with aiEnabled true gives "FloatSub_AI", and
		// with false gives "FloatSub".
		params.put("function", function.name() + tag);

		if (function == BaseStruct.AudioFrom.LiveVoiceTranscription) {
			binding.textView.setText(context.getString(R.string.live_transcription_title));
		} else if (function == BaseStruct.AudioFrom.FloatSub) {
			binding.textView.setText(context.getString(R.string.floating_subtitle_title));

		} else {
			// Every other function falls back to the camera translation title.
			binding.textView.setText(context.getString(R.string.camera_translation_title));
		}

		binding.imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);

		ViewPropertyAnimator animate = binding.panel.animate();
		// Cancelling drops a running fade-out before its end action runs, and alpha is reset to 0
		// so the fade-in starts fully transparent.
		animate.cancel();
		binding.panel.setAlpha(0.0f);
		binding.panel.setVisibility(View.VISIBLE);
		animate = binding.panel.animate();
		animate.alpha(1.0f).setDuration(500L).withEndAction(null).start();

		if (autoDismiss) {
			// Removing first keeps at most one hideAction queued, so a repeated show restarts the
			// 5000 ms window.
			handler.removeCallbacks(hideAction);
			handler.postDelayed(hideAction, 5000L);
		} else {
			handler.removeCallbacks(hideAction);
		}

	}

	public interface DismissListener {
		void onDismiss();
	}

	/** Whether the pay dialog opened from this banner covers the whole screen. */
	public boolean fullScreen;
}
