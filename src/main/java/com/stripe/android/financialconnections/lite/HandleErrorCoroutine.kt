/*
 * Emits the throwable, wrapped as a launcher failure, as an error action on the view model's event
 * stream.
 */
package com.stripe.android.financialconnections.lite

import com.stripe.android.financialconnections.launcher.LauncherParams

class HandleErrorCoroutine(
    private val viewModel: FinancialConnectionsLiteViewModel,
    private val error: Throwable
) {
    suspend fun run() {
        viewModel.events.emit(
            value = FinancialConnectionsLiteViewModel.Action.Error(
                LauncherParams.Failure(error)
            )
        )
    }
}
