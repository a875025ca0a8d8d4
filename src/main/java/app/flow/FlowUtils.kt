/*
 * Gathers flow helpers and a few view and text utilities in one companion object. The flow helpers
 * build shared state from an upstream, combine two to six inputs, and provide first, firstOrNull,
 * drop and distinctUntilChanged style operators. Each combineAsStateFlow, mapAsStateFlow and
 * mapLatestAsStateFlow returns a DerivedStateFlow that pairs an upstream-driven flow with a value
 * object built from the same inputs and transform. The view helpers keep one listener holder per
 * view in a tag, and releasePoolingContainers depends on that holder. The instance methods map key
 * events to editing commands, look up an identifier through I4.c_2, and return a fixed v7.B_2.
 */
package app.flow

import Fd.C_2
import Fd.E_2
import Fd.m0_2
import Fd.r0_2
import Fd.z0_2

import Id.B_2
import Id.D_2
import Id.J_2
import Id.L_2
import Id.U_2
import Id.V_2
import Id.Y_2
import Id.Z_2

import O1.T_2

import Q.a0_2
import Q.o0_2

import account.LogoutItem

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import java.io.Closeable
import java.lang.reflect.Method

import kotlin.coroutines.coroutineContext

import menu.MenuItemList

import s.c0_2

import values.TransformedValue

/**
 * The instance overrides three overloads of a(): with no argument, with a Context, and with a
 * KeyEvent. The companion holds only stateless helpers, apart from the reflectedMethod field.
 */
class FlowUtils : a0_2, c4.a_2, k5.e_2, v7.q_2 {

    companion object {
        @JvmField
        var reflectedMethod: Method? = null

        /**
         * Builds a shared state from flow in scope. It returns L_2 pairing the state with the job
         * that runs the sharing, whereas asStateFlow and stateFlowOf pass null for that second
         * slot.
         */
        @JvmStatic
        fun stateIn(flow: Id.e_2<Any?>, scope: C_2, started: V_2, initialValue: Any?): L_2<Any?> {
            // A channel-based upstream is collected directly, together with its own context.
            val config: U_2 = run {
                // An upstream whose g() is null falls through to the general case, so a Jd.g_2 is
                // not enough on its own to take this branch.
                if (flow is Jd.g_2<*>) {
                    val upstream = flow.g()
                    if (upstream != null) {
                        return@run U_2(upstream, flow.a)
                    }
                }
                // The general case wraps the flow itself with id.h_2.a as the context part.
                U_2(flow, id.h_2.a)
            }
            // The state is created from initialValue before any sharing starts, and initialValue
            // is also handed to Id.x_2.
            val state = Id.a0_2.a(initialValue)
            // Only the V_2.a_2.a strategy starts with DEFAULT dispatch; every other strategy
            // starts UNDISPATCHED.
            val start = if (started == V_2.a_2.a) E_2.DEFAULT else E_2.UNDISPATCHED
            val sharing = Id.x_2(started, config.a as Id.e_2<Any?>, state, initialValue, null)
            // The job's context comes from the scope combined with the context part chosen above,
            // so a fused channel upstream keeps its own context.
            val context = Fd.x_2.b(scope, config.b as id.g_2)
            val job: z0_2 = if (start == E_2.LAZY) {
                r0_2(context, sharing)
            } else {
                z0_2(context, true)
            }
            // The job is started here with the chosen mode, itself as receiver and the sharing
            // block, so the returned L_2 already holds a started job.
            job.v0(start, job, sharing)
            return L_2(state, job)
        }

        @Composable
        @JvmStatic
        fun LogoutMenu(onLogoutClicked: () -> Unit) {
            // The item list is remembered with no keys and is built once per composition.
            val items = remember { listOf(LogoutItem) }
            // The click lambda ignores which item was clicked and always calls onLogoutClicked. It
            // is rebuilt only when that callback changes identity.
            val onItemClick: (Any?) -> Unit = remember(onLogoutClicked) { { onLogoutClicked() } }
            MenuItemList(items = items, onItemClick = onItemClick)
        }

        @JvmStatic
        fun asStateFlow(flow: J_2<Any?>): L_2<Any?> = L_2(flow, null)

        /** Notifies the pooling-container listeners of the view and all its descendants, last added first. */
        @JvmStatic
        fun releasePoolingContainers(view: View) {
            // Iterates the view and its descendants produced from T_2(view, null).
            val views = A.d_2.k(T_2(view, null))
            while (views.hasNext()) {
                // listenerHolder creates and attaches an empty holder on views that had none. Such
                // views therefore gain a tag but notify nothing.
                val listeners = listenerHolder(views.next() as View).a
                for (index in listeners.lastIndex downTo 0) {
                    listeners[index].a()
                }
            }
        }

        /**
         * If closeable is null, nothing happens. With no cause, a failure from close() propagates
         * to the caller. With a cause, a close failure is passed to m4.c_2.e together with the
         * cause and is not thrown.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        m4.c_2.e(cause, closeException)
                    }
                }
            }
        }

        /**
         * Runs action for each element of flow, with the element wrapped by Id.p_2, inside a
         * Jd.k_2 built with SUSPEND overflow. That pipeline is then re-wrapped by Jd.q_2.a_2.a and
         * collected into Jd.s_2.a, so this call suspends until collection ends.
         */
        @JvmStatic
        suspend fun collectLatest(flow: Id.e_2<Any?>, action: suspend (Any?) -> Unit) {
            val latest = Jd.k_2(Id.p_2(action, null), flow, id.h_2.a, -2, Hd.a_2.SUSPEND)
            Jd.q_2.a_2.a(latest, null, 0, Hd.a_2.SUSPEND, 1).d(Jd.s_2.a)
        }

        @JvmStatic
        fun combine(
            flow1: Id.e_2<Any?>,
            flow2: Id.e_2<Any?>,
            flow3: Id.e_2<Any?>,
            transform: suspend (Any?, Any?, Any?) -> Any?,
        ): B_2 = B_2(arrayOf(flow1, flow2, flow3), transform)

        /**
         * Values reach transform in parameter order: flow1, flow2, flow4, flow5, flow6, flow3. The
         * names do not set the order, so callers must pass arguments by position with this in
         * mind.
         */
        @JvmStatic
        fun combineAsStateFlow(
            flow1: DerivedStateFlow<Any?>,
            flow2: Y_2<Any?>,
            flow4: Y_2<Any?>,
            flow5: Y_2<Any?>,
            flow6: Y_2<Any?>,
            flow3: Z_2<Any?>,
            transform: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?,
        ): DerivedStateFlow<Any?> {
            // The inputs are copied into an array for CombinedFlow6. flow3, a Z_2, must also be a
            // Y_2 to enter this list.
            val flows = listOf<Y_2<Any?>>(flow1, flow2, flow4, flow5, flow6, flow3)
                .toList()
                .toTypedArray<Id.e_2<Any?>>()
            val combined = CombinedFlow6(flows, transform)
            // The same six inputs and transform build the value side, keeping both halves of the
            // DerivedStateFlow over identical sources.
            val current = CombinedValue6(flow1, flow2, flow4, flow5, flow6, flow3, transform)
            return DerivedStateFlow(combined, current)
        }

        @JvmStatic
        fun combineAsStateFlow(
            flow1: Y_2<Any?>,
            flow2: Y_2<Any?>,
            flow3: Y_2<Any?>,
            flow4: Y_2<Any?>,
            flow5: Y_2<Any?>,
            transform: (Any?, Any?, Any?, Any?, Any?) -> Any?,
        ): DerivedStateFlow<Any?> {
            val flows = listOf<Y_2<Any?>>(flow1, flow2, flow3, flow4, flow5)
                .toList()
                .toTypedArray<Id.e_2<Any?>>()
            val combined = CombinedFlow5(flows, transform)
            val current = CombinedValue5(flow1, flow2, flow3, flow4, flow5, transform)
            return DerivedStateFlow(combined, current)
        }

        @JvmStatic
        fun combineAsStateFlow(
            flow1: Y_2<Any?>,
            flow2: Y_2<Any?>,
            flow3: Y_2<Any?>,
            flow4: Y_2<Any?>,
            transform: (Any?, Any?, Any?, Any?) -> Any?,
        ): DerivedStateFlow<Any?> {
            // The four-input form uses D_2 with a trailing 0 instead of a dedicated combined-flow
            // class.
            val combined = D_2(arrayOf<Id.e_2<Any?>>(flow1, flow2, flow3, flow4), transform, 0)
            val current = CombinedValue4(flow1, flow2, flow3, flow4, transform)
            return DerivedStateFlow(combined, current)
        }

        @JvmStatic
        fun combineAsStateFlow(
            flow1: Y_2<Any?>,
            flow2: Y_2<Any?>,
            flow3: Y_2<Any?>,
            transform: (Any?, Any?, Any?) -> Any?,
        ): DerivedStateFlow<Any?> =
            DerivedStateFlow(combine(flow1, flow2, flow3, transform), CombinedValue3(flow1, flow2, flow3, transform))

        @JvmStatic
        fun combineAsStateFlow(
            flow1: Y_2<Any?>,
            flow2: Y_2<Any?>,
            transform: (Any?, Any?) -> Any?,
        ): DerivedStateFlow<Any?> {
            // Id.E_2 merges the two flows, and CombinedValue2 receives the transform first, then
            // both flows and 0.
            val combined = Id.E_2(flow1, flow2, transform)
            val current = CombinedValue2(transform, flow1, flow2, 0)
            return DerivedStateFlow(combined, current)
        }

        /**
         * Obtains a new instance from vector.c(), then overwrites each of its b() slots with
         * vector.a at the same index. Slots of vector beyond copy.b() are therefore not read.
         */
        @JvmStatic
        fun copyVector(vector: C.v_2): C.v_2 {
            val copy = vector.c()
            val size = copy.b()
            for (index in 0 until size) {
                copy.e(index, vector.a(index))
            }
            return copy
        }

        /**
         * Inputs that are already Y_2 or Id.d_2 are returned unchanged, so repeated calls never
         * stack wrappers.
         */
        @JvmStatic
        fun distinctUntilChanged(flow: Id.e_2<Any?>): Id.e_2<Any?> {
            if (flow is Y_2<*> || flow is Id.d_2<*>) {
                return flow
            }
            return Id.d_2(flow)
        }

        @JvmStatic
        fun drop(flow: Id.e_2<Any?>, count: Int): Id.l_2 {
            // A negative count throws IllegalArgumentException, while zero is allowed.
            require(count >= 0) { "Drop count should be non-negative, but had $count" }
            return Id.l_2(flow, count)
        }

        /**
         * Throws NoSuchElementException when flow completes without emitting anything.
         */
        @JvmStatic
        suspend fun first(flow: Id.e_2<Any?>): Any? {
            // Jd.t_2.a marks that no element has been received yet.
            val result = td.w_2<Any?>()
            // Because the result starts at the sentinel, a genuine null element can be told apart
            // from no element at all.
            result.a = Jd.t_2.a
            val collector = Id.r_2(result)
            try {
                flow.d(collector)
            } catch (e: Jd.a_2) {
                // Only a Jd.a_2 carrying this call's own collector counts as the early stop; any
                // other Jd.a_2 is rethrown. m0_2.e is then called with the current coroutine
                // context before the result is read.
                if (e.a !== collector) {
                    throw e
                }
                m0_2.e(coroutineContext)
            }
            val value = result.a
            if (value === Jd.t_2.a) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        /**
         * Works like first, but collects through Id.s_2 with predicate. It throws when no element
         * matches, including when flow is empty.
         */
        @JvmStatic
        suspend fun first(flow: Id.e_2<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
            val result = td.w_2<Any?>()
            result.a = Jd.t_2.a
            val collector = Id.s_2(predicate, result)
            try {
                flow.d(collector)
            } catch (e: Jd.a_2) {
                if (e.a !== collector) {
                    throw e
                }
                m0_2.e(coroutineContext)
            }
            val value = result.a
            if (value === Jd.t_2.a) {
                throw NoSuchElementException("Expected at least one element matching the predicate")
            }
            return value
        }

        @JvmStatic
        suspend fun firstOrNull(flow: Id.e_2<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
            val result = td.w_2<Any?>()
            val collector = Id.v_2(predicate, result)
            try {
                flow.d(collector)
            } catch (e: Jd.a_2) {
                if (e.a !== collector) {
                    throw e
                }
                m0_2.e(coroutineContext)
            }
            return result.a
        }

        /**
         * The upstream side maps through MapLatestTransform inside Jd.k_2 with SUSPEND overflow.
         * The value side applies transform to flow through TransformedValue with mode 1.
         */
        @JvmStatic
        fun mapLatestAsStateFlow(flow: Y_2<Any?>, transform: (Any?) -> Any?): DerivedStateFlow<Any?> {
            val latest = Jd.k_2(MapLatestTransform(null, transform), flow, id.h_2.a, -2, Hd.a_2.SUSPEND)
            val current = TransformedValue(transform, 1, flow)
            return DerivedStateFlow(latest, current)
        }

        /**
         * The holder is created lazily and stored under a fixed tag id, so repeated calls on one
         * view return the same holder.
         */
        @JvmStatic
        fun listenerHolder(view: View): V1.b_2 {
            var holder = view.getTag(2131363151) as V1.b_2?
            if (holder == null) {
                holder = V1.b_2()
                view.setTag(2131363151, holder)
            }
            return holder
        }

        /** Returns the infinite duration with the sign of [value]. */
        @JvmStatic
        fun infiniteDuration(value: Long): Long = if (value < 0L) Dd.a_2.c else Dd.a_2.b

        /**
         * Same pairing as mapLatestAsStateFlow, but with MappedFlow and MappedValue with mode 0.
         */
        @JvmStatic
        fun mapAsStateFlow(flow: Y_2<Any?>, transform: (Any?) -> Any?): DerivedStateFlow<Any?> =
            DerivedStateFlow(MappedFlow(flow, transform), MappedValue(transform, 0, flow))

        /** Takes the hint from the nearest parent that provides one when the editor has none. */
        @JvmStatic
        fun fillHintText(connection: InputConnection?, info: EditorInfo, view: TextView) {
            // Does nothing without a connection, or when the editor already has a hint. If no
            // ancestor is a c0_2, the hint stays null.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    // The walk stops at the first c0_2 ancestor, even if its a() returns null.
                    if (parent is c0_2) {
                        info.hintText = parent.a()
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        /** Binary search in the segment directory for the segment that holds [pos]. */
        @JvmStatic
        fun segment(byteString: pe.s_2, pos: Int): Int {
            val target = pos + 1
            val directory = byteString.f
            var low = 0
            // The upper bound comes from byteString.e, not from the directory, so only the first
            // e.size entries of f are searched.
            var high = byteString.e.size - 1
            while (true) {
                val index: Int
                if (low <= high) {
                    index = (low + high) ushr 1
                    val segmentEnd = directory[index]
                    if (segmentEnd < target) {
                        low = index + 1
                        continue
                    }
                    // When segmentEnd equals target, neither branch continues and index is
                    // returned as it stands.
                    if (segmentEnd > target) {
                        high = index - 1
                        continue
                    }
                } else {
                    // When the search fails, -low - 1 encodes the insertion point, and the inv()
                    // below turns it back into low. That is the first segment whose end exceeds
                    // target.
                    index = -low - 1
                }
                return if (index < 0) index.inv() else index
            }
        }

        @JvmStatic
        fun stateFlowOf(value: Any?): L_2<Any?> = asStateFlow(Id.a0_2.a(value))
    }

    override fun a(): Any = v7.B_2("StandardIntegrity")

    /**
     * True only when the named class can be loaded. Any Exception from the lookup, such as
     * ClassNotFoundException, yields false.
     */
    fun isPlacesAvailable(): Boolean {
        var available = false
        try {
            Class.forName("com.google.android.libraries.places.api.Places")
            available = true
        } catch (e: Exception) {
        }
        return available
    }

    /**
     * Returns null for a null context, and also when I4.c_2.b stays false after I4.c_2.a has been
     * called with the context.
     */
    override fun a(context: Context?): String? {
        var oaid: String? = null
        if (context == null) {
            return null
        }
        I4.c_2.a(context)
        if (!I4.c_2.b) {
            return null
        }
        I4.c_2.a(context)
        if (I4.c_2.b) {
            // A cached value in I4.c_2.h is returned directly, without touching the observer.
            oaid = I4.c_2.h
            if (oaid == null) {
                I4.c_2.b(0)
                // The c == null check ensures only one observer is ever stored and registered. It
                // watches the content URI together with its descendants.
                if (I4.c_2.c == null) {
                    val appContext = I4.c_2.a
                    val instance = I4.c_2.i
                    val observer = I4.d_2(null)
                    observer.b = instance
                    observer.a = 0
                    I4.c_2.c = observer
                    appContext.contentResolver.registerContentObserver(
                        Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                        true,
                        I4.c_2.c
                    )
                }
                // Re-reads h after b(0) and registration, which may still yield null.
                oaid = I4.c_2.h
            }
        }
        return oaid
    }

    /**
     * Returns null when no mapping matches. Ctrl+Shift keys are read through Cd.a_2.d on the raw
     * key code, Ctrl-only keys through J0.c_2.n(event).
     */
    override fun a(event: KeyEvent): Q.Z_2? {
        var command: Q.Z_2? = null
        if (event.isCtrlPressed && event.isShiftPressed) {
            // With Ctrl and Shift held, only this key maps, and it gives REDO. With Ctrl alone the
            // same key gives UNDO, below.
            if (J0.a_2.a(Cd.a_2.d(event.keyCode), o0_2.g)) {
                command = Q.Z_2.REDO
            }
        } else if (event.isCtrlPressed) {
            val key = J0.c_2.n(event)
            // Either of two keys maps to COPY under Ctrl. o0_2.r on its own maps to PASTE when
            // Shift is held without Ctrl.
            if (J0.a_2.a(key, o0_2.b) || J0.a_2.a(key, o0_2.r)) {
                command = Q.Z_2.COPY
            } else if (J0.a_2.a(key, o0_2.d)) {
                command = Q.Z_2.PASTE
            } else if (J0.a_2.a(key, o0_2.f)) {
                command = Q.Z_2.CUT
            } else if (J0.a_2.a(key, o0_2.a)) {
                command = Q.Z_2.SELECT_ALL
            } else if (J0.a_2.a(key, o0_2.e)) {
                command = Q.Z_2.REDO
            } else if (J0.a_2.a(key, o0_2.g)) {
                command = Q.Z_2.UNDO
            }
        } else if (!event.isCtrlPressed) {
            // Shift without Ctrl gives the selecting counterparts of the plain movement keys. It
            // has no CENTER mapping, which the plain branch has.
            if (event.isShiftPressed) {
                val key = Cd.a_2.d(event.keyCode)
                if (J0.a_2.a(key, o0_2.i)) {
                    command = Q.Z_2.SELECT_LEFT_CHAR
                } else if (J0.a_2.a(key, o0_2.j)) {
                    command = Q.Z_2.SELECT_RIGHT_CHAR
                } else if (J0.a_2.a(key, o0_2.k)) {
                    command = Q.Z_2.SELECT_UP
                } else if (J0.a_2.a(key, o0_2.l)) {
                    command = Q.Z_2.SELECT_DOWN
                } else if (J0.a_2.a(key, o0_2.n)) {
                    command = Q.Z_2.SELECT_PAGE_UP
                } else if (J0.a_2.a(key, o0_2.o)) {
                    command = Q.Z_2.SELECT_PAGE_DOWN
                } else if (J0.a_2.a(key, o0_2.p)) {
                    command = Q.Z_2.SELECT_LINE_START
                } else if (J0.a_2.a(key, o0_2.q)) {
                    command = Q.Z_2.SELECT_LINE_END
                } else if (J0.a_2.a(key, o0_2.r)) {
                    command = Q.Z_2.PASTE
                }
            } else {
                val key = Cd.a_2.d(event.keyCode)
                if (J0.a_2.a(key, o0_2.i)) {
                    command = Q.Z_2.LEFT_CHAR
                } else if (J0.a_2.a(key, o0_2.j)) {
                    command = Q.Z_2.RIGHT_CHAR
                } else if (J0.a_2.a(key, o0_2.k)) {
                    command = Q.Z_2.UP
                } else if (J0.a_2.a(key, o0_2.l)) {
                    command = Q.Z_2.DOWN
                } else if (J0.a_2.a(key, o0_2.m)) {
                    command = Q.Z_2.CENTER
                } else if (J0.a_2.a(key, o0_2.n)) {
                    command = Q.Z_2.PAGE_UP
                } else if (J0.a_2.a(key, o0_2.o)) {
                    command = Q.Z_2.PAGE_DOWN
                } else if (J0.a_2.a(key, o0_2.p)) {
                    command = Q.Z_2.LINE_START
                } else if (J0.a_2.a(key, o0_2.q)) {
                    command = Q.Z_2.LINE_END
                } else if (J0.a_2.a(key, o0_2.s) || J0.a_2.a(key, o0_2.t)) {
                    command = Q.Z_2.NEW_LINE
                } else if (J0.a_2.a(key, o0_2.u)) {
                    command = Q.Z_2.DELETE_PREV_CHAR
                } else if (J0.a_2.a(key, o0_2.v)) {
                    command = Q.Z_2.DELETE_NEXT_CHAR
                } else if (J0.a_2.a(key, o0_2.w)) {
                    command = Q.Z_2.PASTE
                } else if (J0.a_2.a(key, o0_2.x)) {
                    command = Q.Z_2.CUT
                } else if (J0.a_2.a(key, o0_2.y)) {
                    command = Q.Z_2.COPY
                } else if (J0.a_2.a(key, o0_2.z)) {
                    command = Q.Z_2.TAB
                }
            }
        }
        return command
    }
}
