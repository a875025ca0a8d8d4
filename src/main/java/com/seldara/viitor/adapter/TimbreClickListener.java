/*
 * Handles a click on one timbre entry. It marks that entry as the only selected one, and when the
 * adapter has a TimbreDialog listener it dismisses the dialog and updates the dialog's
 * VoiceActivity. That update writes the activity's timbre, its per-language map of timbre serials
 * and its binding views. It can also stop audio and restart translation. All rows are rebound at
 * the end.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.TimbreDialog;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BaseStruct;

import databinding.ActivityVoiceBinding;
import com.seldara.viitor.activity.TranslateErrorCallback;

/**
 * Click handler for a single timbre entry: marks this row as the only
 * selected one, dismisses the owning dialog and applies the chosen timbre to
 * the VoiceActivity, restarting translation when needed.
 */
public final class TimbreClickListener implements View.OnClickListener {
	public final TimbreAdapter adapter;
	public final int position;
	public final TimbreAdapter.TimbreEntry item;

	public TimbreClickListener(TimbreAdapter adapter, int position, TimbreAdapter.TimbreEntry item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Exactly one entry ends up selected, even when the clicked one was already selected.
		for (int index = 0; index < adapter.items.size(); ++index) {
			((TimbreAdapter.TimbreEntry)adapter.items.get(index)).selected = index == position;
		}

		TimbreDialog listener = adapter.listener;
		// With no listener, only the selection flags change and the list is rebound.
		if (listener != null) {
			VoiceActivity activity = listener.activity;
			listener.dialog.dismiss();
			BaseStruct.TimbreItem selectedTimbre = item.item;
			if (selectedTimbre != null) {
				String serialNumber = selectedTimbre.serialNumber;
				BaseStruct.TimbreItem currentTimbre = activity.timbre;
				String currentSerial;
				if (currentTimbre != null) {
					currentSerial = currentTimbre.serialNumber;
				} else {
					currentSerial = null;
				}
				// A matching serial only refreshes the icon: no event is sent and translation is
				// not restarted. A null serial on the chosen timbre always counts as a change.
				if (serialNumber != null && serialNumber.equals(currentSerial)) {
					((ActivityVoiceBinding)activity.binding).timbreImage.setImageResource(item.iconRes);
				} else {
					activity.trackEventWithParams("speaker_change", BaseActivity.createMap("selected", selectedTimbre.serialNumber));
					// The activity stores a new TimbreItem built from the chosen one, not the
					// entry's own object.
					activity.timbre = new BaseStruct.TimbreItem(selectedTimbre);
					// Remembers the choice under the current target language code, replacing any
					// earlier one for that language.
					activity.rtvtUtils.timbreSerials.put(activity.targetLang.codeValue, activity.timbre.serialNumber);
					((ActivityVoiceBinding)activity.binding).timbreName.setText(activity.timbre.name);
					((ActivityVoiceBinding)activity.binding).timbreImage.setImageResource(item.iconRes);
					// A restart happens only while TTS is on and translation is running. Audio is
					// stopped before translation starts again with the new timbre.
					if (activity.rtvtUtils.ttsEnabled && activity.translating.get()) {
						activity.stopAudio();
						activity.startTranslate(new TranslateErrorCallback(activity));
					}
				}
			}
		}
		// Runs after the dialog is dismissed, so the check states are redrawn in every case.
		adapter.notifyDataSetChanged();
	}
}
