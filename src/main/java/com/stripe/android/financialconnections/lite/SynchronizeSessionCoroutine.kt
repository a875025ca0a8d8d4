/*
 * Synchronizes a session through the repository and resolves its redirect URL. It then stores the
 * new state on the view model and emits a Synced action carrying that URL.
 */
package com.stripe.android.financialconnections.lite

import kotlinx.coroutines.flow.update
import resolvers.SessionResolver

class SynchronizeSessionCoroutine(
    private val viewModel: FinancialConnectionsLiteViewModel,
    private val sessionId: String
) {
    suspend fun run() {
        // Any failure here is caught and only logged, including getOrThrow and the requireNotNull
        // checks on nonce, id and URL. In that case the state stays as it was and no Synced event
        // is sent.
        runCatching {
            val launcherInput = viewModel.launcher
            val result = viewModel.repository.synchronize(
                challengeHolder = launcherInput.challengeHolder(),
                sessionId = sessionId
            ).getOrThrow()
            val sessionDetails = result.details
            val redirectUrl = SessionResolver.resolve(
                launcherInput,
                sessionDetails.token,
                launcherInput.manifest()?.clientSecret
            )
            val state = FinancialConnectionsLiteViewModel.State(
                nonce = requireNotNull(sessionDetails.nonce),
                sessionId = requireNotNull(sessionDetails.id),
                url = requireNotNull(redirectUrl)
            )
            viewModel._state.update {
                state
            }
            viewModel.events.emit(
                FinancialConnectionsLiteViewModel.Action.Synced(state.url)
            )
        }.onFailure { error ->
            viewModel.logError("Failed to synchronize session", error)
        }
    }
}
