/*
 * Click handler for the subtitle overlay's right panel: it shows the pressed bottom image, reports
 * an event with command 0, then fades the overlay out.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import app.ui.binding.ConstraintGridBinding;
import app.callbacks.TaskRunnable;

import android.view.View;

import com.seldara.viitor.activity.BaseActivity;

import java.util.HashMap;

public final class StopClickListener implements View.OnClickListener {

	public StopClickListener(SubtitleOverlay subtitleOverlay, ConstraintGridBinding constraintGridBinding, BaseActivity activity) {
		this.subtitleOverlay = subtitleOverlay;
		this.binding = constraintGridBinding;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		binding.imageBottom.setImageResource(R.mipmap.image_bottom_pressed);
		HashMap params = subtitleOverlay.params;
		// This writes into the overlay's own params map, so command 0 stays there for any later
		// report that uses the same map.
		params.put("command", 0);
		subtitleOverlay.utils.reportEvent(params, true, false);
		subtitleOverlay.hideAnimated(new TaskRunnable(8, activity));
	}

	public final SubtitleOverlay subtitleOverlay;

	public final ConstraintGridBinding binding;

	public final BaseActivity activity;
}
