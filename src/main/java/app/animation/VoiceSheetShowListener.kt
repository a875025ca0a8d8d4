/*
 * Maps a payload to a result for a tag chosen at construction, covering address building, state
 * copies, flags and packed coordinates. Each branch casts input to the type it expects, and tag 5
 * always throws.
 */
package app.animation

class VoiceSheetShowListener(
    val fun_tag: Int,
) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(input: Any?): Any? {
		return when (fun_tag) {
			0 -> {
				(input as () -> Any?).invoke()
				Unit
			}

			1 -> {
				// takeIf yields null when any field is incomplete, so no address is built; an
				// empty list passes, giving an address whose parts are all null.
				val formFieldValues = input as List<Pair<qc.m0_2, vc.a_2>>
				// Only build an address once every field is complete
				formFieldValues.takeIf { pairs ->
					pairs.all { pair -> pair.second.b }
				}?.associate { (key, entry) ->
					key to entry.a
				}?.let { completeEntries: Map<qc.m0_2, String?> ->
					Ha.b_2(
						completeEntries[qc.m0_2.q],
						completeEntries[qc.m0_2.v],
						completeEntries[qc.m0_2.o],
						completeEntries[qc.m0_2.p],
						completeEntries[qc.m0_2.s],
						completeEntries[qc.m0_2.u],
					)
				}
			}

			2 -> {
				val state = input as E9.C_2
				E9.C_2.a(
					state,
					null,
					null,
					U9.a_2.b_2(E9.C_2.a_2(E9.C_2.a_2.a_3.AUTHENTICATING)),
					23,
				)
			}

			3 -> Unit

			4 -> {
				val sectionState = input as Jb.S_2?
				sectionState != null && !sectionState.c(Jb.P_2.HEADER).isEmpty()
			}

			5 -> {
				throw IllegalStateException(
					"`CustomerSheet` does not implement `Link` and should not receive `InlineSignUpViewState` updates"
				)
			}

			6 -> Unit

			7 -> {
				if (input == false) {
					x0.b_2(9205357640488583168L)
				} else {
					val list = input as List<Any?>
					val x: Float = (list[0] as Float?)!!
					// A false input selects the fixed value; otherwise both Floats must be
					// non-null.
					val y: Float = (list[1] as Float?)!!
					// Packs both coordinates into a single long
					x0.b_2((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
				}
			}

			8 -> {
				val brand = input as Ha.g_2
				// Unknown maps to a null value; every other brand uses its a.
				val value: String? = if (brand != Ha.g_2.Unknown) brand.a else null
				qc.m0_2.g to vc.a_2(value, true)
			}

			9 -> Unit

			10 -> {
				val address = input as qc.i_2
				address.h()
			}

			else -> {
				val country = input as Q8.a_2
				val code = country.a
				val countryCode: String = code.a
				val flag: String = if (countryCode.length != 2) {
					"\ud83c\udf10"
				} else {
					// Regional indicator symbols are offset from the ASCII capital letters
					val first = Character.toChars(Character.codePointAt(countryCode, 0) + 127397)
					val second = Character.toChars(Character.codePointAt(countryCode, 1) + 127397)
					String(first + second)
				}
				val displayName: String? = app.dropdown.Q0_2.a_2.b(code.a)
				// Unlike the dispatcher's version, this joins the flag, country.b and the name
				// with single spaces, dropping a null name.
				listOfNotNull(flag, country.b, displayName).joinToString(separator = " ")
			}
		}
	}
}
