/*
 * Adapts several unrelated callbacks into one single-argument function. fun_tag is fixed at
 * construction and picks a branch; bound supplies the object that branch acts on, and payload
 * supplies the per-call data. Both are cast unchecked, so a mismatched pair fails with a
 * ClassCastException when invoked. Side-effect branches return Unit, and the others return the
 * callee's result, a traversal value or a one-element list.
 */
package app.animation

import com.stripe.android.view.CardMultilineWidget
import kotlin.jvm.internal.Ref

class BoundFunction(
    val fun_tag: Int,
    val bound: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(payload: Any?): Any? {
        return when (fun_tag) {
            0 -> C.S0_2.d(bound as C.I0_2)

            1 -> {
                val brands = payload as List<Ha.g_2>
                val widget = bound as CardMultilineWidget
                val brand = widget.c.brand
                val brandView = widget.c
                brandView.possibleBrands = brands
                // Resets the selected brand to Unknown when the new list drops it, so the
                // selection stays within the possible brands.
                if (!brands.contains(brand)) {
                    brandView.brand = Ha.g_2.Unknown
                }
                // An empty list falls back to Unknown; otherwise the first entry is forwarded,
                // e.g. [X, Y] passes X.
                val firstBrand = brands.firstOrNull() ?: Ha.g_2.Unknown
                widget.e.f(firstBrand, widget.p, widget.q, widget.j)
                Unit
            }

            2 -> {
                (bound as () -> Any?).invoke()
                Unit
            }

            3 -> {
                val node = payload as M.z0_2
                val prefetchState = node.o
                val collected = bound as Ref.ObjectRef<MutableList<M.X_2>?>
                // Creates the list on the first node and appends after that, so the ref
                // accumulates one state per visited node across calls.
                var states = collected.element
                if (states != null) {
                    states.add(prefetchState)
                } else {
                    states = mutableListOf(prefetchState)
                }
                collected.element = states
                R0.P0_2.SkipSubtreeAndContinueTraversal
            }

            4 -> {
                val event = payload as xb.c_2
                (bound as Mb.K0_2).a(Mb.K0_2.b_2.b_3(event))
                Unit
            }

            5 -> {
                (bound as f0.I_2<Any?>).b(payload)
                Unit
            }

            6 -> {
                val host = payload as Cc.c_2
                val launcher = (bound as com.stripe.android.payments.core.authentication.threeds2.b_2).e
                // A non-null launcher takes precedence; the host is used only when the launcher is
                // null.
                if (launcher != null) {
                    com.stripe.android.payments.core.authentication.threeds2.c_2.b_2(launcher)
                } else {
                    com.stripe.android.payments.core.authentication.threeds2.c_2.a_2(host)
                }
            }

            else -> {
                // Any tag outside 0 to 6 lands here.
                val entry = payload as vc.a_2
                listOf((bound as qc.c1_2).a to entry)
            }
        }
    }
}
