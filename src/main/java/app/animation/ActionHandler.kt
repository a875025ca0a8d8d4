/*
 * Packs eleven one-argument callbacks into one function object. The constructor fixes kind, which
 * picks the branch, and target, the captured object that branch works on, while each invoke call
 * supplies arg. Each branch casts target and arg to the types it expects, so a mismatched pairing
 * fails with ClassCastException only when the callback runs. State survives between calls in three
 * places: the drag branch keeps its leftover fraction in the target's e field, the boolean branch
 * folds into a shared Ref, and the controller branch caches its state object in z.
 */
package app.animation

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.stripe.android.link.LinkActivity
import kotlin.jvm.internal.Ref

class ActionHandler(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                (target as C.j0_2).m = (arg as Long)
                return Unit
            }

            1 -> {
                // Acts as a per-element predicate over a shared flag: once any element has p true,
                // the flag stays true, and that call and every later one return false. For
                // example, p values false, true, false return true, false, false.
                val state = target as Ref.BooleanRef
                val checkedValue = arg as R0.Q0_2
                val accumulatedValue = state.element
                val hasChecked = if (accumulatedValue) true else (checkedValue as G.p0_2).p
                state.element = hasChecked
                return !hasChecked
            }

            2 -> {
                val dragValue = arg as Float
                val drag = target as E.J0_2
                // Adds the incoming delta and the fraction left from the previous call to the
                // current position, then clamps the sum to 0..d.x(). Example: a.x()=10, e=0.3,
                // delta 1.0 and bound 20 give 11.3, so a moves to 11, e stays 0.3, and the whole
                // 1.0 is returned.
                val dragPlusOffset = drag.a.x() + dragValue + drag.e
                val clamped = dragPlusOffset.coerceIn(0.0f, drag.d.x().toFloat())
                val overscroll = dragPlusOffset != clamped
                val previous = drag.a.x()
                val accepted = clamped - previous
                val rounded = Math.round(accepted)
                drag.a.o(drag.a.x() + rounded)
                // keep the fraction that did not fit into the whole-pixel position
                drag.e = accepted - rounded
                // When clamping cuts the drag, only the accepted part is reported: a.x()=10, e=0,
                // delta 5 and bound 12 move a to 12 and return 2.0 instead of 5.0.
                return if (overscroll) accepted else dragValue
            }

            3 -> return E9.C_2.a(arg as E9.C_2, null, null, U9.a_2.a_3(target as l9.k_2), 23)
            4 -> {
                val receiver = arg as y0.D_2
                val battery = target as f0.w1_2<*>
                // The state's value must be a Number, and it is read once for each setter.
                receiver.t((battery.getValue() as Number).toFloat())
                receiver.l((battery.getValue() as Number).toFloat())
                return Unit
            }

            5 -> {
                val index = arg as Int
                val location = target as Sd.f_2
                // Joins the f entry and the g entry's a() with a colon and a space; index must be
                // valid for both arrays, or the access throws.
                return "${location.f[index]}: ${location.g[index].a()}"
            }

            6 -> {
                (target as f0.p0_2<Any?>).setValue(arg as P0.r_2)
                return Unit
            }

            7 -> {
                val language = (arg as c1.b_2).b
                val controller = target as a0.k_2
                // z is null until the first call, which builds the state from o and the language
                // and attaches a new argument holder; later calls reuse that object.
                val currentState = controller.z
                // create the cache on first use, otherwise refresh it with the new text
                if (currentState == null) {
                    val state = a0.k_2.a_2(controller.o, language)
                    val args = a0.f_2(
                        language,
                        controller.p,
                        controller.q,
                        controller.r,
                        controller.s,
                        controller.t,
                        controller.u
                    )
                    args.d(controller.X1().i)
                    state.d = args
                    controller.z = state
                } else if (language != currentState.b) {
                    currentState.b = language
                    val layoutCache = currentState.d
                    if (layoutCache != null) {
                        layoutCache.a = language
                        layoutCache.b = controller.p
                        layoutCache.c = controller.q
                        layoutCache.d = controller.r
                        layoutCache.e = controller.s
                        layoutCache.f = controller.t
                        layoutCache.g = controller.u
                        layoutCache.s = (layoutCache.s shl 2) or 2L
                        layoutCache.c()
                    }
                }
                R0.k_2.f(controller).R()
                R0.k_2.f(controller).P()
                R0.r_2.a(controller)
                return true
            }

            8 -> {
                val event = arg as OnBackPressedCallback
                val activity = target as LinkActivity
                val viewModel = activity.b
                // With b null, nothing is sent and the call just returns Unit.
                if (viewModel != null) {
                    viewModel.m(com.stripe.android.link.e_2.a_2(link.account.ops.J_2.a(viewModel.c)))
                }
                return Unit
            }

            9 -> return (target as ic.g0_2).a.h(0, arg as String)
            else -> {
                val owner = arg as FragmentContainerView
                val manager = target as FragmentManager?
                val current = manager?.C(owner.getId())
                if (current == null || manager!!.P()) {
                    return Unit
                }
                val transaction = androidx.fragment.app.a_2(manager)
                transaction.i(current)
                transaction.g()
                return Unit
            }
        }
    }
}
