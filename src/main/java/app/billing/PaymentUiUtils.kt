/*
 * Provides a clock and a JSON error parser for billing screens, plus a companion of stateless
 * helpers for text, float clamping, enum serializers, settings intents, spans and Compose styling.
 * The text helpers build ResourceText, StaticText or ConcatText values that are resolved against a
 * Context later, and resolveTextArgs resolves any nested text arguments at that point. The intent
 * helpers check every candidate with ActivityResolver.canResolve and fall back step by step to a
 * more generic screen. No helper keeps state between calls, so they can be called in any order.
 */
package app.billing

import R0.C_2
import R0.L_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.withResumed
import apierrors.ErrorInfoImpl
import c0.l0_2
import clock.LifecycleTimer
import com.seldara.viitor.R
import errors.ErrorInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import messages.SdkMessageSource
import network.NetworkException
import org.json.JSONObject
import parsing.ErrorParser
import permissions.ActivityLauncher
import permissions.ActivityResolver
import permissions.RomProperties
import styles.ShapedColors
import tags.EnumTag
import text.ConcatText
import text.ResolvableText
import text.ResourceText
import text.StaticText

/**
 * Implements the clock, message source and error parser contracts in one object; onStart and
 * onStop do nothing, so the clock needs no start or stop calls.
 */
class PaymentUiUtils : LifecycleTimer, SdkMessageSource, ErrorParser {

    override fun elapsedRealtime(): Long {
        // Uses the monotonic boot clock, which keeps counting through deep sleep and is not
        // changed when the wall clock is set.
        return SystemClock.elapsedRealtime()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun parseError(json: JSONObject): ErrorInfo {
        // Blank values are reported as missing.
        val message: String = json.optString("message")
        val messageOrNull = if (message.isBlank()) null else message
        val type: String = json.optString("type")
        val typeOrNull = if (type.isBlank()) null else type
        val code: String = json.optString("code")
        val codeOrNull = if (!code.isBlank()) code else null
        return ErrorInfoImpl(
            messageOrNull,
            typeOrNull,
            codeOrNull
        )
    }

    companion object {
        /**
         * Always throws; the Nothing return type lets a caller use the call as an expression in
         * any branch.
         */
        fun preventInstantiation(): Nothing {
            throw UnsupportedOperationException()
        }

        fun Modifier.alpha(alpha: Float): Modifier {
            // Leaves the modifier unchanged at exactly full opacity so no graphics layer is added;
            // any other value adds a layer that also clips content to its bounds.
            return if (alpha != 1F) this.graphicsLayer(alpha = alpha, clip = true) else this
        }

        fun achAuthorizationText(
            merchantName: String,
            detailText: String?,
            hasMandate: Boolean,
            showMerchantPrefix: Boolean,
            mentionMerchant: Boolean,
            isPreview: Boolean,
            ach_payments_uk_support: Boolean
        ): ResolvableText {
            // The preview flag only chooses which terms page the <terms> tag links to.
            val s2 = when (isPreview) {
                true -> "https://link.com/terms/ach-authorization"
                false -> "https://stripe.com/ach-payments/authorization"
            }
            // Each EnumTag replaces its first string with its second, so <terms>…</terms> in the
            // template becomes an anchor around the same words.
            val objArr: List<EnumTag> = listOf(
                EnumTag(
                    "<terms>",
                    "<a href=\"$s2\">"
                ),
                EnumTag("</terms>", "</a>")
            )
            // Template choice, in order: mandate and detail uses the merchant twice plus the
            // detail; detail alone uses only the detail; no detail, with neither mentionMerchant
            // nor ach_payments_uk_support set, takes no arguments; every other case names the
            // merchant. hasMandate has no effect without detailText.
            var text: ResolvableText = if (hasMandate && detailText != null) {
                resourceTextWithArgs(
                    R.string.
                    stripe_ach_authorize_with_mandate,
                    arrayOf<Any?>(
                        merchantName,
                        detailText,
                        merchantName
                    ),
                    objArr
                )
            } else if (detailText != null) {
                resourceTextWithArgs(
                    R.string.
                    stripe_ach_authorize_with_save,
                    arrayOf<Any?>(detailText),
                    objArr
                )
            } else if (!mentionMerchant && !ach_payments_uk_support) {
                resourceTextWithArgs(
                    R.string.stripe_ach_authorize_without_save_link,
                    emptyArray(),
                    objArr
                )
            } else {
                resourceTextWithArgs(
                    R.string.stripe_ach_authorize_without_save,
                    arrayOf<Any?>(merchantName),
                    objArr
                )
            }
            // The prefix gets no tag replacements, only the merchant name as its argument.
            val prefix: ResourceText? = if (showMerchantPrefix) {
                resourceTextWithArgs(2131953191, arrayOf<Any?>(merchantName), emptyList())
            } else {
                null
            }
            if (prefix != null) {
                val separator = " ".toResolvableText()
                // Builds prefix, then one space, then the body, e.g. "<prefix> <authorization
                // text>".
                text = ConcatText(ConcatText(prefix, separator), text)
            }
            return text
        }

        fun storeClampedFloat(
            value: Float,
            fArr: FloatArray,
            i: Int
        ): Int {
            // Clamps to 0..1 and stores NaN when clamping moved the value by more than 1.05e-6.
            // For 1.5 it stores NaN and returns 0; for 1.0000005 it stores 1 and returns 1. A NaN
            // input passes every comparison unchanged, so NaN is stored and 0 is returned.
            var clamped: Float = if (value < 0f) 0f else value
            if (clamped > 1f) clamped = 1f
            if (Math.abs(clamped - value) > 1.05e-06f) clamped = Float.NaN
            fArr[i] = clamped
            return if (!(clamped.isNaN())) 1 else 0
        }

        fun <T : Enum<T>> createEnumDescriptor(
            serialName: String, values: Array<T>,
            names: Array<String?>, entryAnnotations: Array<Array<Annotation>?>
        ): EnumSerializer<T> {
            val descriptor = EnumDescriptor(serialName, values.size)
            var i = 0
            // Index i runs alongside values, so names and entryAnnotations may be shorter than
            // values; a missing or null name falls back to the constant's own name.
            for (value in values) {
                val next = i + 1
                var name = names.getOrNull(i)
                if (name == null) {
                    name = value.name
                }
                descriptor.addElement(name, false)
                val annotations = entryAnnotations.getOrNull(i)
                if (annotations != null) {
                    for (annotation in annotations) {
                        // pushAnnotation attaches to the element added just before it, so these
                        // calls must follow addElement for the same index.
                        descriptor.pushAnnotation(annotation)
                    }
                }
                i = next
            }
            return EnumSerializer(serialName, values, descriptor)
        }

        fun <T : Enum<T>> createEnumDescriptorSimple(
            serialName: String,
            values: Array<T>
        ): EnumSerializer<T> {
            // With no descriptor passed, the serializer builds one from the constants' own names,
            // with no custom names or annotations.
            return EnumSerializer(serialName, values)
        }

        fun ContentType.toAutofillTypes(): Array<String> {
            // Only valid for AndroidContentType receivers; any other ContentType throws
            // ClassCastException at the cast.
            return (this as AndroidContentType).androidAutofillHints.toTypedArray()
        }

        // Walks up the parent chain to the outermost root and returns its layout.
        fun L_2.findRootLayout(): L_2 {
            var node: C_2 = p.p
            while (node.H()?.h != null) {
                val parentRoot = node.H()?.h!!
                node = if (parentRoot.g) {
                    node.H()!!
                } else {
                    node.H()!!.h!!
                }
            }
            return node.F.d.p1()!!
        }

        fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope {
            return owner.lifecycle.coroutineScope
        }

        fun buildMiuiPermissionIntent(context: Context): Intent? {
            // Targets a vendor permission-editor action for this package and, as a second
            // candidate, the launch intent of a vendor security app.
            var editorIntent: Intent? =
                Intent().setAction("miui.intent.action.APP_PERM_EDITOR")
                    .putExtra("extra_pkgname", context.getPackageName())
            var launchIntent: Intent? =
                context.getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter")
            // Candidates that do not resolve on this device are dropped to null before combining
            // them.
            if (!ActivityResolver.canResolve(context, launchIntent)) {
                launchIntent = null
            }
            if (!ActivityResolver.canResolve(context, editorIntent)) {
                editorIntent = null
            }
            // Outcome: when both resolve, the editor intent is returned with the launch intent
            // under "sub_intent_key"; when only the launch intent resolves it is returned alone;
            // otherwise the editor intent or null is returned.
            if (ActivityResolver.canResolve(context, launchIntent)) {
                if (editorIntent != null || launchIntent == null) {
                    if (launchIntent != null) {
                        ActivityLauncher.requireIntent(editorIntent).putExtra(
                            "sub_intent_key",
                            launchIntent
                        )
                    }
                    launchIntent = editorIntent
                }
                editorIntent = launchIntent
            }
            return editorIntent
        }

        fun buildAppDetailsSettingsIntent(context: Context, permissions: List<String>?): Intent {
            return Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS"
            ).apply({
                data = ActivityResolver.packageUri(context)
                // Permission extras are added only for a non-empty list and only when one of the
                // first two RomProperties keys has a non-empty value.
                if (permissions != null && !permissions.isEmpty()) {
                    val keys = RomProperties.keys
                    var i = 0
                    while (i < 2) {
                        if (!TextUtils.isEmpty(RomProperties.getProperty(keys[i]))) {
                            putExtras(Bundle().also {
                                it.putStringArrayList(
                                    "permissionList",
                                    if (permissions is ArrayList<*>) permissions as ArrayList<String> else ArrayList(permissions)
                                )
                            })
                            putExtra("isGetPermission", true)
                            break
                        }
                        i++
                    }
                }
            }).takeIf({ ActivityResolver.canResolve(context, it) }) ?: Intent(
                "android.settings.APPLICATION_SETTINGS"
            ).takeIf({ ActivityResolver.canResolve(context, it) })
            ?: Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS").takeIf({
                ActivityResolver.canResolve(
                    context,
                    it
                )
            }) ?: Intent("android.settings.SETTINGS")
        }

        // Suspends until the owner's lifecycle has reached RESUMED.
        suspend fun awaitResumed(owner: LifecycleOwner) {
            val resumed = CompletableDeferred<Unit>()
            // withResumed runs the block at once if the lifecycle is already resumed, otherwise it
            // waits for RESUMED; the deferred then completes and await returns.
            owner.lifecycle.withResumed { resumed.complete(Unit) }
            resumed.await()
        }

        // Replaces an identical span on the same range instead of stacking a duplicate.
        fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // getSpans returns every span of the same class that overlaps the range, so the exact
            // start, end and flags check keeps spans with other ranges or flags.
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun errorMessageFor(e: Throwable): ResolvableText {
            // A NetworkException always maps to the network message, even when it has its own
            // message; other errors use their localized message, or the unknown-error string when
            // that is null.
            return if (e is NetworkException) resourceTextWithArgs(
                R.string.stripe_verification_error_network, emptyArray(),
                emptyList()
            ) else e.localizedMessage?.let({ StaticText(it, emptyArray<Any?>().toList()) })
                    ?: resourceTextWithArgs(
                        R.string.stripe_verification_error_unknown, emptyArray(),
                        emptyList()
                    )
        }

        fun createFromString(str: String): AndroidContentType {
            // Wraps one autofill hint string as a single-element hint set.
            return AndroidContentType(setOf(str))
        }

        @Composable
        fun ContentHost(content: @Composable () -> Unit) {
            content()
        }

        @Composable
        fun rememberTopRoundedStyle(
            cornerRadius: Dp,
            backgroundColor: Color = l0_2.a.current.j(),
            contentColor: Color
        ): ShapedColors {
            // remember is keyed on the arguments, so the style is rebuilt whenever any of them
            // changes.
            return remember(cornerRadius, backgroundColor, contentColor) {
                // Only the top corners are rounded; the bottom corners are square so the surface
                // can sit flush on a lower edge.
                ShapedColors(
                    RoundedCornerShape(
                        topStart = cornerRadius,
                        topEnd = cornerRadius,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    ),
                    backgroundColor,
                    contentColor
                )
            }
        }

        fun resourceText(id: Int): ResourceText {
            // A resource text with no tag replacements and no format arguments.
            return ResourceText(id, emptyList(), emptyList())
        }

        fun String.toResolvableText(): StaticText {
            return StaticText(this, emptyList())
        }

        fun resourceTextWithArgs(
            id: Int,
            formatArgs: Array<Any?>,
            transformations: List<EnumTag>
        ): ResourceText {
            // The constructor takes transformations before format arguments, the reverse of this
            // method's parameter order.
            return ResourceText(id, transformations, formatArgs.toList())
        }

        fun permitsRequestBody(method: String): Boolean {
            // Only GET and HEAD are excluded, and the match is case-sensitive, so "get" returns
            // true.
            return method != "GET" && method != "HEAD"
        }

        fun intsEqual(i: Int, i2: Int): Boolean {
            return i == i2
        }

        fun resolveTextArgs(context: Context, args: List<Any?>): Array<Any?> {
            // Nested ResolvableText arguments are resolved against the context before formatting;
            // other values pass through in the same order.
            return args.map({ item: Any? ->
                if (item is ResolvableText) item.resolve(context) else item
            }).toTypedArray()
        }
    }
}
