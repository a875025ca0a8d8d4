/*
 * A function object that runs one of thirteen behaviours chosen by caseId, each using captured as
 * the single value it closes over. Each branch casts arg and captured to the types it expects, so
 * the id passed at construction must match the callable's callers; a mismatch throws
 * ClassCastException. Some branches build state or pick a result and return it. The others forward
 * an event to an interactor, reporter or error relay and return Unit.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import cards.CardBrand
import components.SheetComponent
import deferred.LazyRef
import events.AnalyticsEvent
import handling.ErrorRelay
import hosts.AuthHost
import indexing.IndexedList
import inspect.InspectorData
import kotlinx.coroutines.launch
import launchers.LauncherRegistry
import nodes.invalidateDraw
import nodes.layoutNodeOf
import prepane.PrepaneExitTask
import prepane.PrepaneState
import prepane.PrepaneViewModel
import reporting.BrandEventReporter
import sheet.PaymentSheetState
import sheetflow.SessionCallback
import sheetflow.SheetHost
import sheetui.LaunchState
import sheetui.SheetInteractor
import sheetui.SheetUiState
import sheetui.VerticalInteractor
import spacing.PaddingSpec

class CapturingDispatchLambda(val caseId: Int, val captured: Any?) : (Any?) -> Any? {
    /**
     * Any id not listed, including negatives or anything above 11, falls through to the else
     * branch, which expects captured to be a function and arg a View.
     */
    override fun invoke(arg: Any?): Any? = when (caseId) {
        0 -> {
            // The cast only checks the type; the extras are never read. The new PaneState instead
            // takes testMode from the parent view model's current state, which must be a
            // PaymentSheetState or the cast throws.
            arg as CreationExtras
            (captured as SheetComponent).let { buyer -> PaneState(
                testMode = (buyer.parentViewModel().stateStore.state.value as PaymentSheetState).testMode,
            ).let { buyer.paneViewModelFactory().create(it) } }
        }
        1 -> (arg as LaunchState).let { launchData -> (captured as SheetHost.Session).let { paymentSheet ->
            val resultSink = paymentSheet.resultSink
            val callback = SessionCallback(0, paymentSheet)
            // This inverts the sink's flag, so hideResultFromConfirm = true gives
            // showResultFromConfirm = false.
            val showResultFromConfirm = !resultSink.hideResultFromConfirm
            val isForceDarkAppearance = launchData.forceDarkAppearance
            val isSetAsDefaultEnabled = launchData.setAsDefaultEnabled
            SheetUiState(showResultFromConfirm, isForceDarkAppearance, isSetAsDefaultEnabled, callback)
        } }
        2 -> (arg as Int).let { index -> (captured as IndexedList.View).elementAt(index) }
        3 -> (arg as PrepaneState).let { state ->
            val viewModel = captured as PrepaneViewModel
            // Both branches send the same pane value and differ only in event type and name. The
            // exit task is started after tracking in either case.
            if (state.dismissRequested) {
                viewModel.eventTracker.track(
                    AnalyticsEvent.PrepaneCancel(
                        "click.prepane.cancel",
                        mapOf("pane" to AnalyticsEvent.paneValue(viewModel.paneInfo.pane)),
                        true,
                    )
                )
            } else {
                viewModel.eventTracker.track(
                    AnalyticsEvent.PrepaneChooseAnotherBank(
                        "click.prepane.choose_another_bank",
                        mapOf("pane" to AnalyticsEvent.paneValue(viewModel.paneInfo.pane)),
                        true,
                    )
                )
            }
            // The exit work runs in viewModelScope, so it is cancelled together with the view
            // model. The track call above has already returned before the launch.
            viewModel.viewModelScope.launch(block = PrepaneExitTask(viewModel, state, null))
            // Unit is returned explicitly because launch would otherwise make the Job the result.
            Unit
        }
        4 -> Unit.also { with (arg as InspectorData) {
            (captured as PaddingSpec).let { this.properties.record(it, "paddingValues") }
        } }
        // Each text edit becomes one TextChanged action, passed unchanged to the interactor.
        5 -> Unit.also { (arg as String).let { text ->
            val action = SheetInteractor.Action.TextChanged(text)
            (captured as SheetInteractor).handle(action)
        } }
        6 -> Unit.also { (arg as Boolean).let { checked ->
            val action = VerticalInteractor.ViewAction.ToggleChanged(checked)
            (captured as VerticalInteractor).handleViewAction(action)
        } }
        7 -> Unit.also {
            val brand = arg as CardBrand
            val reporter = (captured as com.stripe.android.customersheet.h_2).g
            BrandEventReporter.Source.values()
            reporter.reportBrand(brand)
        }
        // Returns false and changes nothing when E is null. Otherwise it applies the update and
        // returns true, so the result tells the caller whether anything was changed.
        8 -> (arg as Boolean).let { showSubstitution -> (captured as androidx.compose.foundation.text.modifiers.b_2).run {
            when (val hyphen = E) { null -> false; else -> hyphen.let {
                A?.invoke(it)
                E?.c = showSubstitution
                // All three invalidations are needed after the flag changes, so the node refreshes
                // its semantics, remeasures and redraws.
                layoutNodeOf(this).invalidateSemantics()
                layoutNodeOf(this).invalidateMeasurements()
                invalidateDraw(this)
                true
            } }
        } }
        // The throwable is posted to the relay's errors, and the branch returns Unit.
        9 -> Unit.also { (arg as Throwable).let { throwable -> with (captured as ErrorRelay) { errors.post(throwable) } } }
        // The registry is read from the LazyRef at call time. When it holds a launcher, the
        // launcher-based call is used; a null launcher falls back to the host-based call.
        10 -> (arg as AuthHost).let { host ->
            val launcher = ((captured as LazyRef).get() as LauncherRegistry).launcher
            if (launcher != null) com.stripe.android.a_2.c_2(launcher) else com.stripe.android.a_2.b_2(host)
        }
        11 -> (arg as AuthHost).let { host ->
            captured as com.stripe.android.b_2
            com.stripe.android.a_2.b_2(host)
        }
        else -> Unit.also {
            // The ViewBinding stored as a tag on the view is handed to the captured function. A
            // view without that tag makes the cast throw.
            captured.let { stripeGooglePayActivity ->
                ((arg as View).getTag(2131361951) as ViewBinding).let { stripePayResult ->
                    (stripeGooglePayActivity as (Any?) -> Any?).invoke(stripePayResult)
                }
            }
        }
    }
}
