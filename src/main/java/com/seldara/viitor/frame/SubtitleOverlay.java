/*
 * Shows a subtitle panel at full opacity for an audio function and fades it out after a 3 s
 * countdown; the two panel buttons get StopClickListener and CancelClickListener. show and
 * hideAnimated first check that the activity is neither finishing nor destroyed. hide instead
 * stops the countdown and hides the panel at once, with no fade. params holds the language pair
 * and function name that the stop button reports.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import app.ui.binding.ConstraintGridBinding;
import app.ui.button.DispatchRunnable;
import app.dispatch3.DispatchRunnable2;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class SubtitleOverlay {

	public final ConstraintGridBinding binding;

	public final BaseActivity activity;
	public BaseStruct.AudioFrom audioFrom;
	public final HashMap params = new HashMap();
	public final RTVTUtils utils = RTVTUtils.INSTANCE;
	/**
	 * Set by each show and cleared only by hide; any running timer is cancelled before a new one
	 * replaces it.
	 */
	public CountDownTimer hideTimer;

	public SubtitleOverlay(final BaseActivity activity, ConstraintGridBinding binding) {

		this.binding = binding;
		this.activity = activity;
		binding.panelRight.setOnClickListener(new StopClickListener(this, binding, activity));
		binding.panelLeft.setOnClickListener(new CancelClickListener(this, binding, activity));
	}
	public final void hide() {

		CountDownTimer timer = this.hideTimer;
		if (timer != null) {
			timer.cancel();
			this.hideTimer = null;
		}

		ConstraintGridBinding binding = this.binding;
		if (binding != null) {
			binding.rootView.animate().cancel();
			binding.rootView.setVisibility(View.GONE);
		}
	}

	public final void hideAnimated(Runnable onHidden) {

		if (!this.isActivityAlive()) {
			return;
		}

		ConstraintGridBinding binding = this.binding;
		View panel = binding.rootView;
		// Cancelling first replaces a fade already under way, so that fade's end action does not
		// run.
		panel.animate().cancel();
		ViewPropertyAnimator animator = binding.rootView.animate().alpha(0.0F).setDuration(500L);
		// The animator starts by itself on the next frame; the end action is built with onHidden,
		// which may be null.
		animator.withEndAction(new DispatchRunnable(this, 3, onHidden));


	}

	public final boolean isActivityAlive() {
		final Activity activity = this.activity;
		// A null activity counts as not alive.
		if (activity == null) {
			return activity != null;
		}


		return !activity.isFinishing() && !activity.isDestroyed();
	}

	public final void show(String srcLang, String tgtLang, BaseStruct.AudioFrom function) {

		if (!this.isActivityAlive()) {
			return;
		}

		audioFrom = function;
		params.put("srcLang", srcLang);
		params.put("targetLang", tgtLang);
		params.put("function", function.name());
		final ConstraintGridBinding binding = this.binding;
		final View panel = binding.rootView;
		panel.animate().cancel();
		// The panel appears at full opacity at once, with no fade-in, after any fade-out is
		// cancelled.
		panel.setAlpha(1.0F);

		binding.imageBottom.setImageResource(R.mipmap.image_bottom_default);
		binding.imageTop.setImageResource(R.mipmap.image_top_default);
		binding.rootView.setVisibility(View.VISIBLE);

		Context ctx = activity;
		TextView titleView = binding.titleView;
		if (function == BaseStruct.AudioFrom.LiveVoiceTranscription) {
			titleView.setText(ctx.getString(R.string.live_transcription_title));
		} else if (function == BaseStruct.AudioFrom.FloatSub) {
			titleView.setText(ctx.getString(R.string.floating_subtitle_title));
		} else if (function == BaseStruct.AudioFrom.CameraTrans) {
			// For camera translation only the background changes, and the title keeps whatever
			// text it had.
			binding.rootView.setBackgroundResource(R.drawable.bg_subtitle_panel);
		}
		CountDownTimer timer = hideTimer;
		if (timer != null) {
			timer.cancel();
		}

		// Runs 3000 ms with 1000 ms ticks and onTick does nothing, so the fade-out begins 3 s
		// after the latest show.
		hideTimer = (new CountDownTimer(3000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (!SubtitleOverlay.this.isActivityAlive()) {
					return;
				}

				binding.rootView.animate().cancel();
				binding.rootView.animate()
						.alpha(0.0f)
						.setDuration(500L)
						.withEndAction(() -> binding.rootView.setVisibility(View.GONE));
			}
		}).start();

	}

}
