/*
 * Maps one input per kind chosen at construction, and casts throw on a mismatched type. Kind 0
 * splits the Long in o1.l_2's a into the high and low halves that ValueConverter kind 0 packs.
 * Kind 4 rebuilds a c1.E_2 from a positional list, where each slot is converted by its own
 * function. The other kinds cast and read a field, mutate the argument in place, or delegate to a
 * single call.
 */
package app.animation

class ValueMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Example: a = (3 shl 32) or 7 gives (3.0, 7.0). Each half is read as a signed Int, so
            // a low half with every bit set gives -1.0.
            0 -> return C.s_2(
                (((arg as o1.l_2).a shr 32)).toInt().toFloat(),
                (((arg as o1.l_2).a and 4294967295L)).toInt().toFloat()
            )
            1 -> {
                val config = arg as Ha.g_2
                return Unit
            }
            2 -> {
                (arg as Vd.e_2).c = true
                return Unit
            }
            3 -> return U9.d_2.a(arg as U9.d_2, null, null, true, 8063)
            4 -> {
                // rebuild the style from its saved list of values
                val values = arg as List<*>
                val first = values[0]
                val connection = (if (first != null) {
                    c1.`B_2$b`.a.invoke(first) as y0.w_2
                } else null)!!
                val second = values[1]
                val icon = (if (second != null) {
                    c1.B_2.r.b.invoke(second) as o1.o_2
                } else null)!!
                val third = values[2]
                // For this entry and entries 8, 9, 10, 12 and 13, both null and false mean absent;
                // any other value goes through the matching converter.
                val integration = if (third == false || third == null) null else {
                    (c1.B_2.n.b as (Any?) -> Any?).invoke(third) as g1.z_2
                }
                val fourth = values[3]
                // Entries 3, 4 and 6 are cast directly, so only null counts as absent there, and
                // false would throw ClassCastException.
                val ainsurance = if (fourth == null) null else fourth as g1.u_2
                val fifth = values[4]
                val shipping = if (fifth == null) null else fifth as g1.v_2
                val backgroundColor = values[6]
                val btnText = if (backgroundColor == null) null else backgroundColor as String
                val foregroundColor = values[7]
                val iconOnButton = (if (foregroundColor != null) {
                    c1.B_2.r.b.invoke(foregroundColor) as o1.o_2
                } else null)!!
                val cornerRadius = values[8]
                val font = if (cornerRadius == false || cornerRadius == null) null else {
                    (c1.B_2.o.b as (Any?) -> Any?).invoke(cornerRadius) as n1.a_2
                }
                val controlCornerRadius = values[9]
                val fontSizes = if (controlCornerRadius == false || controlCornerRadius == null) null else {
                    (c1.B_2.l.b as (Any?) -> Any?).invoke(controlCornerRadius) as n1.l_2
                }
                val buttonPressed = values[10]
                val buttonColors = if (buttonPressed == false || buttonPressed == null) null else {
                    (c1.B_2.t.b as (Any?) -> Any?).invoke(buttonPressed) as j1.c_2
                }
                val stripeButton = values[11]
                val button = (if (stripeButton != null) {
                    c1.`B_2$b`.a.invoke(stripeButton) as y0.w_2
                } else null)!!
                val markBackgroundColor = values[12]
                val mark = if (markBackgroundColor == false || markBackgroundColor == null) null else {
                    (c1.B_2.k.b as (Any?) -> Any?).invoke(markBackgroundColor) as n1.i_2
                }
                val loadingIndicatorColor = values[13]
                val toast = if (loadingIndicatorColor == false || loadingIndicatorColor == null) null else {
                    (c1.B_2.p.b as (Any?) -> Any?).invoke(loadingIndicatorColor) as y0.T_2
                }
                // The required entries pass their unwrapped a values, and the sixth argument is
                // always null.
                return c1.E_2(
                    connection.a,
                    icon.a,
                    integration,
                    ainsurance,
                    shipping,
                    null,
                    btnText,
                    iconOnButton.a,
                    font,
                    fontSizes,
                    buttonColors,
                    button.a,
                    mark,
                    toast,
                    49184
                )
            }
            5 -> return (arg as Mb.N_2.a_2).a()
            6 -> {
                val listBuilder = arg as w3.h_2
                val navType = w3.O_2.j
                val descriptor = listBuilder.a
                // Sets all four descriptor fields in place on each call, overwriting earlier
                // values; Unit is the only result.
                descriptor.a = navType as w3.O_2<Any?>
                descriptor.b = true
                descriptor.c = null
                descriptor.d = true
                return Unit
            }
            7 -> return (arg as Boolean).toString()
            8 -> {
                val text = arg as String
                return Ba.c_2.u(Ac.a_2.c(text))
            }
            9 -> {
                val error = arg as Ea.d_2.b_2?
                return error?.d ?: false
            }
            10 -> {
                val item = arg as Na.c_2.f_2
                // Items c_3 and a_2 always give true. For b_2 the answer depends on its a: false
                // for Ua.c_2, true for Xa.b_2 unless c is DISABLED, and true for anything else.
                return when (item) {
                    is Na.c_2.f_2.c_3 -> true
                    is Na.c_2.f_2.b_2 -> {
                        val appId = item.a
                        when (appId) {
                            is Ua.c_2 -> false
                            is Xa.b_2 -> appId.c != ga.u_2.DISABLED
                            else -> true
                        }
                    }
                    is Na.c_2.f_2.a_2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val value = arg as vc.a_2
                // This follows the same rule as ValueConverter kind 11: a is returned only when b
                // is set, otherwise null.
                return if (value.b) value.a else null
            }
            else -> {
                // Kinds 12 and above pass the arg to Z0.D_2.a, and any result is discarded.
                Z0.D_2.a(arg as Z0.G_2)
                return Unit
            }
        }
    }
}
