/*
 * Converts one input per kind chosen at construction; each branch casts its input and throws if
 * the type does not match.
 */
package app.animation

class ValueConverter(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val point = value as C.s_2
                val x = Math.round(point.a)
                val y = Math.round(point.b)
                val normalizedX = if (x >= 0) x else 0
                val normalizedY = if (y >= 0) y else 0
                // Rounds both coordinates, clamps negatives to 0, and packs x into the high 32
                // bits and y into the low 32 bits. For example, (2.6, -1.2) becomes x=3 and y=0,
                // giving 3 shl 32.
                return o1.l_2(
                    (normalizedX.toLong() shl 32) or (normalizedY.toLong() and 4294967295L)
                )
            }

            1 -> {
                val rects = value as List<*>
                return Unit
            }

            2 -> return value is Ab.h_2.g_2
            3 -> {
                val integer = value as Int
                return integer
            }
            4 -> return Unit
            5 -> return Unit
            6 -> return n1.a_2(value as Float)
            7 -> {
                val pressed = value as Vd.e_2
                pressed.c = true
                return Unit
            }

            8 -> {
                val visible = value as Boolean
                val icon = qc.g0_2.b_2(2131952958, null)
                // qc.g0_2.b_2 is called in both cases, but its result is kept only when visible is
                // true.
                return if (visible) icon else null
            }

            9 -> return (value as Q8.a_2).b
            10 -> return (value as Ea.i_2?)?.p?.e
            11 -> {
                val state = value as vc.a_2
                // Yields a only when b is set; otherwise the result is null.
                return if (state.b) state.a else null
            }

            else -> return y9.c_2.a(value as y9.c_2, null, U9.a_2.b_2(null), 1)
        }
    }
}
