/*
 * A stateless function object whose caseId selects one of fourteen branches. Most branches copy a
 * state with one field reset, such as pending status, no view effect or no web auth flow, or
 * compute a small layout or text value. A few only check the argument's type or always throw. The
 * final branch builds the attestation view model from CreationExtras: it reads the launch
 * arguments first, so missing arguments fail before any dependency is created. It then wires
 * logging, context, timing and analytics providers into that view model.
 */
package app.dispatch

import analytics.AttestationEventReporter
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import attest.AttestationArgs
import attest.DurationProviderFactory
import attest.LoggingFlagFactory
import com.stripe.android.attestation.AttestationActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheetState
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import composables.ContentParts
import focus.FocusOptions
import geometry.PackedOffset
import integrity.AttestorFactory
import lambdas.CapturedLambda
import layout.LayoutResult
import logging.Logger2
import material.SheetDefaults
import material.SheetValue
import modules.ContextFactory
import modules.LoggerFactory
import modules.LoggingModule
import requests.RequestExecutor
import scoping.Providers
import semantics.SemanticsReceiver
import semantics.updateInputImpl
import sheet.SheetStatus
import signup.SignUpViewState
import steps.StepState
import timing.DurationProvider
import transitions.AnimatedScope
import ui.PriceSpan
import vectors.Vector2
import views.ViewFinder
import kotlin.coroutines.CoroutineContext

class GuardedDispatchLambda(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (caseId) {
        // Only the status changes to Pending; every other field is copied over.
        0 -> (arg as PaneState).copy(
            status = SheetStatus.Pending,
        )
        // The cast only checks the type; the same content is returned for every scope.
        1 -> { arg as AnimatedScope; ContentParts.content }
        2 -> (arg as StepState).copy(viewEffect = null)
        3 -> Unit.also { (arg as Result<*>) }
        // A non-String or null argument makes the cast throw.
        4 -> arg as String
        // This branch always throws after the type check; it must never be reached.
        5 -> { arg as SignUpViewState; error("`CustomerSheet` does not implement `Link` and should not receive `InlineSignUpViewState` updates") }
        // Packs both floats into one long, first value in the high bits
        6 -> PackedOffset((arg as Vector2).run { (v1.toRawBits().toLong() shl 32) or (v2.toRawBits().toLong() and 0xFFFFFFFFL) })
        // Always returns true; neither the sheet value nor the offset is inspected.
        7 -> (arg as SheetValue).let { SheetDefaults.offset.let { true } }
        // Formats as a half-open range string; for example, currency "USD" and amount 5 give
        // "[USD, 5)".
        8 -> with (arg as PriceSpan) { "[$currency, $amount)" }
        // Clears any in-progress web auth flow, leaving the rest of the state unchanged.
        9 -> (arg as FinancialConnectionsSheetState).copy(webAuthFlowStatus = FinancialConnectionsSheetState.AuthFlowStatus.NONE)
        10 -> Unit.also { (arg as SemanticsReceiver).updateInputImpl() }
        11 -> Unit.also { arg as LayoutResult }
        12 -> Unit.also { (arg as FocusOptions).canFocus = false }
        else -> (arg as CreationExtras).let { extras ->
            AttestationActivity.c
            // The arguments come from the saved state handle under "attestation_args". Their
            // absence throws here, before anything else is built.
            val args = extras.createSavedStateHandle().get<AttestationArgs>("attestation_args")
                ?: throw com.stripe.android.attestation.b_2.a_2("No args received for AttestationActivity")
            // The Application is read from the extras; if it is missing, the cast throws.
            val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
            val publishableKeyProvider = CapturedLambda(9, args)
            // Converting to a set drops repeated product usage entries.
            val productUsage = args.productUsage.toSet()
            val loggingModule = LoggingModule()
            val viewFinder = ViewFinder()
            val contextProvider = Providers.cached(ContextFactory(0, viewFinder))
            val loggingFlagFactory = LoggingFlagFactory.Holder.instance
            val loggerProvider = Providers.cached(LoggerFactory(loggingModule, loggingFlagFactory))
            val durationProviderProvider = Providers.cached(DurationProviderFactory.Holder.instance)
            com.stripe.android.attestation.b_2.g
            val attestor = AttestorFactory.create(application)
            val workContext = contextProvider.get() as CoroutineContext
            val logger = loggerProvider.get() as Logger2
            // The executor gets the same logger and a context from the same provider that supplies
            // the work context.
            val requestExecutor = RequestExecutor(logger, contextProvider.get() as CoroutineContext)
            val factory = PaymentAnalyticsRequestFactory(application, publishableKeyProvider, productUsage)
            val durationProvider = durationProviderProvider.get() as DurationProvider
            // The reporter combines request sending, analytics request building and durations into
            // one collaborator for the view model.
            val eventReporter = AttestationEventReporter(requestExecutor, factory, durationProvider)
            // The resulting view model is this branch's return value.
            com.stripe.android.attestation.b_2(attestor, workContext, eventReporter)
        }
    }
}
