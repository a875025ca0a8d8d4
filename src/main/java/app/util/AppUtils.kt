/*
 * Collects standalone helpers: building a canvas and a density from platform objects, packing
 * tracked events into bundles, filtering hidden form elements, argument and null checks that throw
 * standard exceptions, tag-gated logging, and a remembered modal sheet state tied to keyboard
 * visibility. The functions share no state and work only on their arguments or on Compose locals
 * read during composition.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import drawing.AndroidCanvas
import drawing.ImageBitmap
import drawing.asAndroidBitmap
import events.TrackedEvent
import fontscaling.FontScaleConverterFactory
import forms.FormElement
import forms.SectionElement
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import keyinput.packedKey
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import layouts.WindowInsetsHolder
import sequences.SequenceBuilderIterator
import sheets.KeyboardHandler
import sheets.ModalSheetState
import unit.DensityWithConverter
import unit.LinearFontScaleConverter

/**
 * The returned canvas draws straight into the pixels of the platform bitmap taken from the given
 * image.
 */
fun createCanvas(detector: ImageBitmap): AndroidCanvas {
  // Provide Canvas w/ platform Canvas
  return AndroidCanvas().apply { internalCanvas = Canvas(asAndroidBitmap(detector)) }
}

fun createDensity(context: Context): DensityWithConverter {
  // When the factory has no converter for this scale, a linear converter with the same scale is
  // used, so the result always carries a converter.
  val fontScale = context.resources.configuration.fontScale
  return DensityWithConverter(
    context.resources.displayMetrics.density,
    fontScale,
    FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale),
  )
}

/**
 * Builds one bundle per event, in list order, with only the type and timestamp; an empty list
 * gives an empty result.
 */
fun toBundles(events: ArrayList<TrackedEvent>): ArrayList<Bundle> {
  val bundles = ArrayList<Bundle>()
  for (event in events) {
    val bundle = Bundle()
    bundle.putInt("event_type", event.type)
    bundle.putLong("event_timestamp", event.timestamp)
    bundles.add(bundle)
  }
  return bundles
}

// The key code sits in the upper 32 bits of the packed key.
fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean = (packedKey(event) shr 32).toInt() == keyCode

// Runs the block up to the given number of times while it ends in cancellation.
suspend fun retryOnCancellation(times: Int, block: suspend () -> Unit) {
  // With times 0 the block never runs; after the last cancelled attempt the function returns
  // normally without rethrowing.
  for (attempt in 0 until times) {
    try {
      block()
      return
    } catch (e: CancellationException) {
      // try again
    }
  }
}

fun checkArgument(message: String, condition: Boolean) {
  if (!condition) {
    throw IllegalArgumentException(message)
  }
}

/**
 * Zero passes; only negative values throw, and the exception has no message.
 */
fun checkNonNegative(value: Int) {
  if (value < 0) {
    throw IllegalArgumentException()
  }
}

fun ensureNotNull(value: Any?, message: String) {
  if (value == null) {
    throw NullPointerException(message)
  }
}

fun List<FormElement>.withoutHidden(hiddenIdentifiers: Set<String>): ArrayList<FormElement> =
  filterNotTo(ArrayList()) { it.isHidden(hiddenIdentifiers) }

/**
 * A section is judged by its groups rather than its own identifier: a null or empty group list
 * gives true because the null from takeIf is not false, and otherwise every group must be hidden;
 * for example, groups with identifiers a and b are hidden only if both are in the set.
 */
fun FormElement.isHidden(hiddenIdentifiers: Set<String>): Boolean {
  if (this is SectionElement) {
    return groups
      ?.takeIf { it.isNotEmpty() }
      ?.all { it.isHidden(hiddenIdentifiers = hiddenIdentifiers) } != false
  }

  return hiddenIdentifiers.contains(this.identifier)
}

fun <T> buildIterator(block: suspend SequenceBuilderIterator<T>.() -> Unit): SequenceBuilderIterator<T> {
  val iterator = SequenceBuilderIterator<T>()
  // The coroutine is only created here, so no part of the block runs yet; the iterator is both the
  // receiver the block yields to and the completion that sees it finish.
  iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
  return iterator
}

fun logVerbose(message: String) {
  // A message is emitted only when the fixed tag is loggable at this level.
  if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
    Log.v("InstallReferrerClient", message)
  }
}

fun logWarning(message: String) {
  if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
    Log.w("InstallReferrerClient", message)
  }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberModalSheetState(
  initialValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden,
  confirmValueChange: (ModalBottomSheetValue) -> Boolean = remember { { _: ModalBottomSheetValue -> true } },
): ModalSheetState {
  val bottomSheetState = rememberModalBottomSheetState(initialValue, tween(), confirmValueChange, true)
  val insetsHolder = WindowInsetsHolder.current()
  val density = LocalDensity.current
  // rememberUpdatedState gives the once-remembered handler a State that keeps tracking the current
  // IME bottom inset, so the handler can see keyboard visibility without being recreated.
  val isImeVisible = rememberUpdatedState(insetsHolder.ime.insets.bottom > 0)
  val keyboardController = LocalSoftwareKeyboardController.current
  val keyboardHandler = remember { KeyboardHandler(keyboardController, isImeVisible) }
  return remember { ModalSheetState(bottomSheetState, keyboardHandler) }
}

fun throwIllegalArgument(message: String) {
  throw IllegalArgumentException(message)
}

fun throwIndexOutOfBounds(message: String) {
  throw IndexOutOfBoundsException(message)
}

fun throwNoSuchElement(message: String) {
  throw NoSuchElementException(message)
}
