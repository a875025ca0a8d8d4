/*
 * Collects animation targets from a channel and starts one coroutine per received target. collect
 * suspends until the channel is closed. Each AnimateValueUpdate reads the spec and the callback
 * from its two states only when it runs.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import f0.p0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class AnimateValueCollector<T, V : AnimationVector>(
    @JvmField val targetChannel: Channel<T>,
    @JvmField val animation: Animatable<T, V>,
    @JvmField val startState: p0_2<*>,
    @JvmField val endState: p0_2<*>,
) {
    suspend fun collect(scope: CoroutineScope) {
        val iterator = targetChannel.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            // a newer target already waiting in the channel replaces the received one
            val sendValue = targetChannel.tryReceive().getOrNull() ?: value
            val update = AnimateValueCollector.AnimateValueUpdate(sendValue, animation, startState, endState)
            scope.launch { update.run() }
        }
    }

    class AnimateValueUpdate<T, V : AnimationVector>(
        value: T,
        animation: Animatable<T, V>,
        startState: p0_2<*>,
        endState: p0_2<*>,
    ) {
        @JvmField val value: T
        @JvmField val animation: Animatable<T, V>
        @JvmField val startState: p0_2<*>
        @JvmField val endState: p0_2<*>

        init {
            this.value = value
            this.animation = animation
            this.startState = startState
            this.endState = endState
        }

        suspend fun run() {
            // An equal target starts no animation, and the callback is not invoked.
            if (value == animation.targetValue) return
            animation.animateTo(value, startState.getValue() as AnimationSpec<T>)
            // If another animateTo interrupts this one, animateTo throws and this callback is
            // skipped.
            val callback = endState.getValue() as ((T) -> Unit)?
            if (callback != null) {
                callback.invoke(animation.value)
            }
        }
    }
}
