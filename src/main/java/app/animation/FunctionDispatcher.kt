/*
 * Maps a payload to a result for a tag chosen at construction, mixing state updates, value
 * conversions and object construction. Each branch casts input to the type it expects. Tags 1 to 3
 * do nothing and return Unit, 5 returns input unchanged, and 9 reports only whether input is
 * non-null.
 */
package app.animation

import android.app.Application
import app.dispatch2.ArgsProvider
import app.mapping.ValueMapper
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

class FunctionDispatcher(
    val fun_tag: Int,
) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(input: Any?): Any? {
		return when (fun_tag) {
			0 -> {
				val state = input as C.j0_2
				// Captured before the update call so a change in duration can be detected
				// afterwards.
				val previousDuration: Long = state.g
				((C.S0_2.b as Lazy<*>).value as p0.r_2).d(state, C.S0_2.a, state.h)
				val duration: Long = state.g
				if (previousDuration != duration) {
					val animation = state.o
					if (animation != null) {
						// If animation.a already exceeds the new duration, K() runs instead of
						// adjusting the animation.
						if (animation.a > duration) {
							state.K()
						} else {
							animation.g = duration
							if (animation.b == null) {
								// Rescales h by the new duration, e.g. e.a(0) = 0.25 and g = 400
								// gives (1 - 0.25) * 400 = 300.
								animation.h = ((1.0 - animation.e.a(0)) * state.g).roundToLong()
							}
						}
					} else if (duration != 0L) {
						// With no animation, N() runs only when the new duration is nonzero.
						state.N()
					}
				}
				Unit
			}

			1 -> Unit

			2 -> Unit

			3 -> Unit

			4 -> {
				val builder = input as Vd.e_2
				builder.c = true
				builder.b = false
				Unit
			}

			5 -> input

			6 -> (input as Ea.i_2?)?.p?.e

			7 -> {
				// A false input selects the default; otherwise the list must hold a non-null Float
				// value and a non-null unit, or !! throws.
				if (input == false) {
					o1.o_2(o1.o_2.c)
				} else {
					val list = input as List<Any>
					val value: Float = (list[0] as Float?)!!
					val unit = (list[1] as o1.p_2?)!!
					o1.o_2(B4.c_2.n(value, unit.a))
				}
			}

			8 -> {
				val data = input as ma.d_2?
				if (data != null && data.c()?.w() != null) {
					Ac.x_2.w(data.c().w(), ValueMapper(9))
				} else {
					Ac.x_2.z(null)
				}
			}

			9 -> input != null

			10 -> {
				val country = input as Q8.a_2
				val code = country.a
				val countryCode: String = code.a
				// Only two-character codes become a flag; any other length uses the fixed fallback
				// string.
				val flag: String = if (countryCode.length != 2) {
					"\ud83c\udf10"
				} else {
					// Regional indicator symbols are offset from the ASCII capital letters
					val first = Character.toChars(Character.codePointAt(countryCode, 0) + 127397)
					// Each character is shifted by 127397, e.g. 'U' (85) becomes 127482 and 'S'
					// (83) becomes 127480, and the two pairs are joined.
					val second = Character.toChars(Character.codePointAt(countryCode, 1) + 127397)
					String(first + second)
				}
				// The name is padded with two spaces on each side and joined to the flag without a
				// separator; a null name leaves the flag alone.
				val displayName: String? = app.dropdown.Q0_2.a_2.b(code.a)?.let { "  $it  " }
				listOfNotNull(flag, displayName).joinToString("")
			}

			11 -> vc.a_2(input as String, true)

			12 -> {
				val receiver = input as Z0.G_2
				receiver.a(Z0.z_2.p, Unit)
				Unit
			}

			13 -> {
				val state = input as Ea.i_2?
				state != null && state.q
			}

			else -> {
				val extras = input as l2.a_2
				// Throws when the extras carry no args under this key.
				val args: z8.a_2 = androidx.lifecycle.Z_2.a(extras).a("passive_challenge_warmer_args")
					?: throw z8.c_2.a_2("No args found")
				val application = extras.a(androidx.lifecycle.i0_2.a_2.d) as Application
				val argsProvider = ArgsProvider(10, args)
				val productUsage = args.c.toSet()
				val config = args.a

				// Builds the analytics dependencies for the warmer
				val sourceModule = P8.a_2()
				val contextModule = E.J_2()
				val defaults = x8.c_2.a_2.a
				val loggerProvider = Nc.c_2.b(P8.c_2(sourceModule, defaults))
				val contextProvider = Nc.c_2.b(P8.e_2(0, contextModule))
				val durationProvider = Nc.c_2.b(x8.b_2.a_2.a)
				val analyticsModule = F5.f_2()

				val executor = T8.n(
					loggerProvider.get() as L8.c_2,
					contextProvider.get() as CoroutineContext,
				)
				val requestFactory = PaymentAnalyticsRequestFactory(application, argsProvider, productUsage)
				val duration = durationProvider.get() as W8.c_2
				// A second executor and request factory are built from the same providers and
				// inputs, this pair feeding the event reporter.
				val eventExecutor = T8.n(
					loggerProvider.get() as L8.c_2,
					contextProvider.get() as CoroutineContext,
				)
				val eventRequestFactory = PaymentAnalyticsRequestFactory(application, argsProvider, productUsage)
				val eventReporter = lb.b_2(eventExecutor, eventRequestFactory)
				val analytics = ea.l_2.a(
					analyticsModule,
					fa.b_2(executor, requestFactory, duration, eventReporter),
				)
				z8.c_2(config, analytics)
			}
		}
	}
}
