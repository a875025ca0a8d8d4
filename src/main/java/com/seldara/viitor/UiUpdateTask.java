/*
 * Runs one deferred UI change chosen by the integer what, casting target to the type that case
 * expects and reading arg as an item position, a count or a status code. Cases 0 to 5 reach a
 * speakerphone call, a chat or result adapter item, or a feedback image counter. Any other value
 * treats target as a SummaryFragment. A target of the wrong type throws ClassCastException inside
 * run().
 */
package com.seldara.viitor;

import app.history.SummaryFragment;
import app.ui.binding.ActivityFeedbackBinding;
import app.ui.binding.FragmentSummaryBinding;
import com.seldara.viitor.activity.ChatActivity;
import com.seldara.viitor.activity.ChatActivity.SpeechCallback;
import com.seldara.viitor.activity.FeedbackActivity.FeedbackProgressCallback;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.activity.VoiceActivity.Mp3Callback;

/** Runs one of several UI updates, chosen by {@code what}, on {@code target}. */
public final class UiUpdateTask implements Runnable {
  /**
   * Only 0 to 5 select their own branch; every other value, negative ones included, takes the
   * SummaryFragment branch.
   */
  public final int what;

  public final Object target;

  public final int arg;

  /**
   * The parameter order (arg, what, target) differs from the field order, so callers must pass arg
   * first.
   */
  public UiUpdateTask(int arg, int what, Object target) {
    this.what = what;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public final void run() {
    int what = this.what;
    int arg = this.arg;
    Object target = this.target;
    switch (what) {
    case 0:
      MyApplication.applySpeakerphone((MyApplication) ((AppHolder) target).owner.app, arg);
      return;
    case 1:
      ((ChatActivity) target).chatAdapter.updateItem(arg, false);
      return;
    case 2:
      ((SpeechCallback) target).activity.chatAdapter.updateItem(arg, false);
      return;
    case 3:
      ((ActivityFeedbackBinding) ((FeedbackProgressCallback) target).activity.binding).imageCountText.setText("(" + arg + "/3)");
      return;
    case 4:
      ((VoiceActivity) target).resultAdapter.updateItem(arg, false);
      return;
    case 5:
      ((Mp3Callback) target).activity.resultAdapter.updateItem(arg, true);
      return;
    default:
      SummaryFragment fragment = (SummaryFragment) target;
      int i = SummaryFragment.DEFAULT_VALUE;
      // 8 and 0 are View.GONE and View.VISIBLE. Status 202 shows the pending layout. Every other
      // status shows the start layout, and loadingView is hidden in both paths.
      if (arg == 202) {
        ((FragmentSummaryBinding) fragment.binding).startLayout.setVisibility(8);
        ((FragmentSummaryBinding) fragment.binding).pendingLayout.setVisibility(0);
      } else {
        // 204 also shows a toast before the start layout comes back.
        if (arg == 204) {
          fragment.apiManager.showToast(fragment.e(), "not find task Id");
        }
        ((FragmentSummaryBinding) fragment.binding).startLayout.setVisibility(0);
        ((FragmentSummaryBinding) fragment.binding).pendingLayout.setVisibility(8);
      }
      ((FragmentSummaryBinding) fragment.binding).loadingView.setVisibility(8);
      return;
    }
  }
}
