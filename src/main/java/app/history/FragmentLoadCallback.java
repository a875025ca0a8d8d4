/*
 * Bridges a step-based loader to a HostFragment: for each reported step index the fragment
 * prepares and then handles that step, and on success a view refresh is posted before loading is
 * finished.
 */
package app.history;

import com.seldara.viitor.frame.StepCallback;

public final class FragmentLoadCallback implements StepCallback {
    public final HostFragment host;

    public FragmentLoadCallback(HostFragment hostFragment) {
        this.host = hostFragment;
    }

    @Override
    public final void onStep(int i) {
        HostFragment hostFragment = this.host;
        hostFragment.prepareStep();
        HostFragment.handleStep(hostFragment, i);
    }

    @Override
    public final void onSuccess() {
        HostFragment hostFragment = this.host;
        // The refresh is posted only while the fragment is attached to an activity, but
        // finishLoading runs either way.
        if (hostFragment.isAdded() && hostFragment.getActivity() != null) {
            hostFragment.getActivity().runOnUiThread(new UiActionRunnable(0, this));
        }
        hostFragment.finishLoading();
    }
}
