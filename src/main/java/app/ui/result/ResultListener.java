/*
 * Callback that receives a ConnectionsResult together with a ChallengeHolder.
 */
package app.ui.result;

import challenge.ChallengeHolder;

import com.stripe.android.financialconnections.ConnectionsResult;

public interface ResultListener {
    void onResult(ChallengeHolder challenge, ConnectionsResult result);
}
