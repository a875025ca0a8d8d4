/*
 * A stateless function object whose caseId picks one of fifteen small conversions or setters.
 * These include clearing view effects from state copies, configuring JSON and navigation-argument
 * builders, choosing a scroll spec by device type, restoring a saved text link and turning a card
 * brand into a form entry. Nothing is captured, so each result depends only on the argument;
 * branches that mutate a builder return Unit.
 */
package app.dispatch

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.dropdown.AddressElement
import app.dropdown.FieldIdentifier
import app.dropdown.VipSwitchListener
import cards.CardBrand
import com.stripe.android.financialconnections.FinancialConnectionsSheetState
import com.stripe.android.paymentsheet.ui.PrimaryButton
import drawing.DrawingSurface
import focus.FocusOptions
import forms.FormFieldEntry
import kotlinx.serialization.json.JsonBuilder
import locals.ReaderScope
import scrolling.ScrollSpec
import scrolling.TvScrollSpec
import ui.LinkStyles
import ui.TextLink
import ui.TextSavers

class DispatchLambda(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseId) {
        0 -> (o as PaneState).copy(viewEffect = null)
        1 -> Unit.also { (o as PrimaryButton.a_2) }
        // Incomplete entries map to null, so only completed values pass through.
        2 -> (o as FormFieldEntry).let { if (it.isComplete) it.value else null }
        3 -> Unit.also { (o as DrawingSurface).drawContent() }
        4 -> (o as ReaderScope).currentValueOf(LocalContext).let {
            val context = it as Context
            if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                // Handheld device
                ScrollSpec.defaultSpec
            } else {
                // TV
                TvScrollSpec
            }
        }
        // Decoding tolerates fields the model lacks, and null-valued properties are left out of
        // the encoded JSON.
        5 -> Unit.also { (o as JsonBuilder).let { it.ignoreUnknownKeys = true; it.explicitNulls = false } }
        6 -> Unit.also {
            val h = (o as NavArgumentBuilder)
            // The argument is declared as a string that may be absent or null.
            h.type = NavType.StringType
            h.nullable = true
        }
        // The saved form is a list with the URL at index 0 and styles at index 1. A null URL makes
        // the !! throw. For example, ["u", false] restores Url("u", null, null).
        7 -> (o as List<*>).let { list ->
            val uri = (list[0] as String?)!!
            val savedStyles = list[1]
            TextLink.Url(
                uri,
                if (savedStyles == false || savedStyles == null) null else TextSavers.linkStylesSaver.restore(savedStyles) as LinkStyles,
                null,
            )
        }
        8 -> (o as FinancialConnectionsSheetState).copy(viewEffect = null)
        9 -> (o as com.stripe.android.link.b_2.b_3).a
        // The brand's code is always marked complete, so a chosen brand counts as a filled
        // card-brand field.
        10 -> (o as CardBrand).let {
            Pair(
                FieldIdentifier.cardBrand,
                FormFieldEntry(
                    value = it.code,
                    isComplete = true,
                ),
            )
        }
        // Gives "true" or "false".
        11 -> (o as Boolean).toString()
        12 -> (o as AddressElement).formFieldValues()
        13 -> Unit.also { (o as FocusOptions).canFocus = false }
        else -> (o as VipSwitchListener).currentValue()
    }
}
