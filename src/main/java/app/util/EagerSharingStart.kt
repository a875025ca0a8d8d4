/*
 * Gathers Compose, coroutine and platform helpers: an always-start sharing policy, pinnable item
 * wrapping for lazy layouts, first-press detection, context unwrapping, error codes,
 * theme-dependent values, row and column measurement, undispatched coroutine start, bounded system
 * property reads, and conversions to account items and extracted text. measureRowColumn is the
 * largest path: it measures unweighted children first, then gives the leftover main-axis space to
 * weighted children by weight, then has the policy compute positions and place the children. The
 * functions share no state.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import checks.throwIllegalState
import com.stripe.android.financialconnections.model.G_2
import coroutines.COMPLETING_WAITING_CHILDREN
import coroutines.CompletedExceptionally
import coroutines.rowColumnParentData
import coroutines.unboxState
import coroutines.weightOf
import errors.CodedException
import financial.AccountItem
import graphics.luminance
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import layouts.RowColumnMeasurePolicy
import lazylayout.LazyPinnableItem
import lazylayout.PinnedItemList
import pointer.PointerEventPass
import pointer.PointerEventScope
import pointer.PointerInputChange
import scopes.ScopeCoroutine
import textinput.TextFieldValue
import theme.LocalColors
import theme.LocalStyle

class EagerSharingStart(@JvmField val kind: Int) : SharingStarted {
  /**
   * Emits a single START and ignores the subscriber count, so sharing begins at once and this
   * policy never asks it to stop.
   */
  override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)

  override fun toString(): String =
    when (kind) {
      1 -> "SharingStarted.Eagerly"
      else -> super.toString()
    }
}

@Composable
fun PinnableItem(key: Any?, index: Int, pinnedItemList: PinnedItemList, content: @Composable () -> Unit) {
  // A new item is made only when the key or the list changes; index and parent container are
  // refreshed on every recomposition.
  val pinnableItem = remember(key, pinnedItemList) { LazyPinnableItem(key, pinnedItemList) }
  pinnableItem.index = index
  pinnableItem.parentPinnableContainer = LocalPinnableContainer.current
  DisposableEffect(pinnableItem) { onDispose { pinnableItem.onDisposed() } }
  // The item is provided as the pinnable container to its content, so nested items pick it up as
  // their parent.
  CompositionLocalProvider(LocalPinnableContainer provides pinnableItem, content = content)
}

suspend fun PointerEventScope.awaitFirstDown(): PointerInputChange {
  while (true) {
    // Events that fail either test are dropped, and the loop keeps waiting on the Main pass until
    // one matches.
    val event = awaitPointerEvent(PointerEventPass.Main)
    // Every pointer of the event has to be freshly pressed and not consumed.
    if ((event.flags and 0x42) != 0 &&
      event.changes.all { !it.isConsumed && !it.previousPressed && it.pressed }
    ) {
      return event.changes[0]
    }
  }
}

fun findActivity(context: Context): Activity? {
  var current: Context? = context
  // Follows the baseContext chain until it finds an Activity or reaches a context that is not a
  // wrapper, which gives null.
  while (current is ContextWrapper) {
    if (current is Activity) {
      return current
    }
    current = current.baseContext
  }
  return null
}

/**
 * CodedException is checked first, so its own code wins over the fixed strings.
 */
fun Throwable.toErrorCode(): String =
  when (this) {
    is CodedException -> errorCode
    is IOException -> "ioException"
    else -> "unknown"
  }

@Composable
fun resolveThemedValue(defaultValue: Int, darkValue: Int?, alternateValue: Int?): Int {
  var value = defaultValue
  // A background luminance below 0.5 counts as dark.
  val isDark = luminance(LocalColors.current.background) < 0.5f
  if (isDark && darkValue != null) {
    value = darkValue
  }
  when (LocalStyle.current.ordinal) {
    0 -> {}
    // With style ordinal 1 a non-null alternate overrides even the dark value: default 10, dark
    // 20, alternate 30 on a dark background gives 30. Any ordinal above 1 throws.
    1 -> if (alternateValue != null) value = alternateValue
    else -> throw NoWhenBranchMatchedException()
  }
  return value
}

// Five bits of the value, starting at the given shift.
fun indexSegment(value: Int, shift: Int): Int = value shr shift and 0x1f

/**
 * Returns the layout size and placement for a row or column; placeables that are already filled in
 * are reused rather than measured again.
 */
fun measureRowColumn(
  policy: RowColumnMeasurePolicy,
  mainAxisMin: Int,
  crossAxisMin: Int,
  mainAxisMax: Int,
  crossAxisMax: Int,
  arrangementSpacing: Int,
  measureScope: MeasureScope,
  measurables: List<Measurable>,
  placeables: Array<Placeable?>,
  count: Int,
): MeasureResult {
  // Spacing is widened to Long so that the gap total between weighted children cannot overflow
  // Int.
  val spacing = arrangementSpacing.toLong()
  val childrenMainAxisSize = IntArray(count)
  var totalWeight = 0f
  var weightChildrenCount = 0
  var fixedSpace = 0
  // Holds the gap kept after the latest unweighted child, clipped to the space left, so it can be
  // removed when no weighted child follows.
  var spaceAfterLastNoWeight = 0
  var crossAxisSpace = 0
  // Children without a weight are measured first.
  for (i in 0 until count) {
    val child = measurables[i]
    val weight = weightOf(rowColumnParentData(child))
    if (weight > 0f) {
      totalWeight += weight
      weightChildrenCount++
    } else {
      val remaining = mainAxisMax - fixedSpace
      var placeable = placeables[i]
      if (placeable == null) {
        val maxMainAxis =
          if (mainAxisMax == Int.MAX_VALUE) Int.MAX_VALUE else if (remaining < 0) 0 else remaining
        placeable = child.measure(policy.createConstraints(0, maxMainAxis, crossAxisMax, false))
      }
      val mainSize = policy.mainAxisSize(placeable)
      val crossSize = policy.crossAxisSize(placeable)
      childrenMainAxisSize[i] = mainSize
      var spaceLeft = remaining - mainSize
      if (spaceLeft < 0) {
        spaceLeft = 0
      }
      // For example, spacing 8, max 100, and a first child of 95 leave 5, so only a gap of 5 is
      // added and fixedSpace becomes 100.
      spaceAfterLastNoWeight = min(arrangementSpacing, spaceLeft)
      fixedSpace += mainSize + spaceAfterLastNoWeight
      crossAxisSpace = max(crossAxisSpace, crossSize)
      placeables[i] = placeable
    }
  }
  var weightedSpace: Int
  if (weightChildrenCount == 0) {
    fixedSpace -= spaceAfterLastNoWeight
    weightedSpace = 0
  } else {
    // The remaining space is shared out by weight.
    val spacingSpace = spacing * (weightChildrenCount - 1)
    var remainingToTarget =
      (if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin) - fixedSpace - spacingSpace
    if (remainingToTarget < 0L) {
      remainingToTarget = 0L
    }
    val weightUnitSpace = remainingToTarget / totalWeight
    for (i in 0 until count) {
      // After this loop remainingToTarget holds only the rounding error. For example, 10 split
      // over weights 1, 1, 1 gives a unit of 3.33, three shares of 3, and a remainder of 1;
      // unweighted children round to 0 and change nothing.
      remainingToTarget -= Math.round(weightOf(rowColumnParentData(measurables[i])) * weightUnitSpace).toLong()
    }
    var weightedSize = 0
    for (i in 0 until count) {
      if (placeables[i] == null) {
        val child = measurables[i]
        val parentData = rowColumnParentData(child)
        val weight = weightOf(parentData)
        // The first loop gave every unweighted child a placeable, so any child still without one
        // must have a weight.
        if (!(weight > 0f)) {
          throwIllegalState("All weights <= 0 should have placeables")
        }
        // The rounding remainder goes out one unit per weighted child in order, so the
        // 10-over-three example gives sizes 4, 3 and 3.
        val remainderUnit = java.lang.Long.signum(remainingToTarget)
        remainingToTarget -= remainderUnit.toLong()
        val childMainAxisSize = max(0, Math.round(weight * weightUnitSpace) + remainderUnit)
        val childMainAxisMin =
          if ((parentData?.fill ?: true) && childMainAxisSize != Int.MAX_VALUE) childMainAxisSize else 0
        val placeable =
          child.measure(policy.createConstraints(childMainAxisMin, childMainAxisSize, crossAxisMax, true))
        val mainSize = policy.mainAxisSize(placeable)
        val crossSize = policy.crossAxisSize(placeable)
        childrenMainAxisSize[i] = mainSize
        weightedSize += mainSize
        crossAxisSpace = max(crossAxisSpace, crossSize)
        placeables[i] = placeable
      }
    }
    weightedSpace = (weightedSize + spacingSpace).toInt()
    // Weighted space is clamped to between 0 and whatever the bounded max leaves after fixed
    // children.
    val maxWeightedSpace = mainAxisMax - fixedSpace
    if (weightedSpace < 0) {
      weightedSpace = 0
    }
    if (weightedSpace > maxWeightedSpace) {
      weightedSpace = maxWeightedSpace
    }
  }
  val mainAxisTotal = weightedSpace + fixedSpace
  // The layout is never negative and never smaller than the main-axis min, even when the children
  // are smaller.
  val mainAxisLayoutSize = max(if (mainAxisTotal < 0) 0 else mainAxisTotal, mainAxisMin)
  val crossAxisLayoutSize = max(crossAxisSpace, max(crossAxisMin, 0))
  val mainAxisPositions = IntArray(count)
  policy.populateMainAxisPositions(mainAxisLayoutSize, childrenMainAxisSize, mainAxisPositions, measureScope)
  return policy.placeHelper(placeables, measureScope, mainAxisPositions, mainAxisLayoutSize, crossAxisLayoutSize)
}

fun <T> startUndispatchedOrReturn(
  scope: ScopeCoroutine<T>,
  receiver: ScopeCoroutine<T>,
  block: suspend ScopeCoroutine<T>.() -> T,
): Any? {
  val result: Any? =
    try {
      @Suppress("UNCHECKED_CAST")
      (block as (ScopeCoroutine<T>, Continuation<T>) -> Any?).invoke(receiver, scope)
    } catch (e: Throwable) {
      // A throw is wrapped rather than propagated, so it passes through the same completion path
      // as a normal result.
      CompletedExceptionally(e, false)
    }
  if (result === COROUTINE_SUSPENDED) {
    return COROUTINE_SUSPENDED
  }
  val state = scope.makeCompletingOnce(result)
  if (state === COMPLETING_WAITING_CHILDREN) {
    // The scope is still waiting for children, so the caller must suspend and receive the result
    // later.
    return COROUTINE_SUSPENDED
  }
  scope.afterCompletionUndispatched()
  if (state is CompletedExceptionally) {
    // An exceptional final state is rethrown to the caller; otherwise the unboxed value is
    // returned.
    throw state.cause
  }
  return unboxState(state)
}

// Reads a numeric system property, falling back to the default when it is absent or inaccessible.
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
  val value =
    try {
      System.getProperty(propertyName)
    } catch (e: SecurityException) {
      null
    } ?: return defaultValue
  // A value that is present but not numeric, or outside the inclusive range, throws
  // IllegalStateException instead of falling back.
  val parsed = value.toLongOrNull()
    ?: error("System property '$propertyName' has unrecognized value '$value'")
  if (minValue > parsed || parsed > maxValue) {
    error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
  }
  return parsed
}

/**
 * The minimum defaults to 1, so "0" throws; the Int bounds keep the parsed value in Int range for
 * toInt.
 */
fun systemProp(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
  systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

fun List<G_2>.toAccountItems(): ArrayList<AccountItem> =
  mapTo(ArrayList(size)) { AccountItem(it.c, it.q) }

fun TextFieldValue.toExtractedText(): ExtractedText =
  ExtractedText().also { extractedText ->
    extractedText.text = annotatedString.text
    // The whole text is reported from offset 0 to its full length.
    extractedText.startOffset = 0
    extractedText.partialEndOffset = annotatedString.text.length
    extractedText.partialStartOffset = -1 // -1 means no partial text.
    extractedText.selectionStart = selection.start
    extractedText.selectionEnd = selection.end
    extractedText.flags =
      if (!annotatedString.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
  }
