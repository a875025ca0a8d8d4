/*
 * Click handler for the subtitle overlay's left panel: it shows the pressed top image and fades
 * the overlay out with no follow-up action.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import app.ui.binding.ConstraintGridBinding;

import android.view.View;

import com.seldara.viitor.activity.BaseActivity;

public final class CancelClickListener implements View.OnClickListener {

	public CancelClickListener(SubtitleOverlay subtitleOverlay, ConstraintGridBinding constraintGridBinding, BaseActivity activity) {
		this.subtitleOverlay = subtitleOverlay;
		this.binding = constraintGridBinding;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// SubtitleOverlay.show puts back the default image the next time the overlay appears.
		binding.imageTop.setImageResource(R.mipmap.image_top_pressed);
		// No event is reported here; if the activity is finishing, nothing fades.
		subtitleOverlay.hideAnimated(null);
	}

	public final SubtitleOverlay subtitleOverlay;

	public final ConstraintGridBinding binding;

	public final BaseActivity activity;
}
