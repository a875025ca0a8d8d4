/*
 * Runs an endless loop that calls K_2.a with an O_2 built from h, i, a shared duration scale and
 * the scope, and after any pass that leaves the scale at zero it suspends before looping again.
 */
package C

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class Q_2(
    val h: f0.p0_2<f0.w1_2<Long>>,
    val i: N_2,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Passed by reference into each O_2, so any value written during a pass is what the zero
        // check below reads.
        val durationScale: Ref.FloatRef =
            Ref.FloatRef().apply {
                element = 1f
            }

        while (true) {
            K_2.a(O_2(h, i, durationScale, scope))

            // While the scale is zero, wait until it becomes positive again
            if (durationScale.element == 0.0f) {
                Ac.x_2.q(Ac.j_2.w(P_2(0, scope))) { value: Float ->
                    value > 0.0f
                }
            }
        }
    }
}
