/*
 * Holds the sizes a bottom sheet needs and picks between two swipeable states: anchorState, used
 * when a fit-content anchor exists, and fullScreenState, whose anchors are only full-screen and
 * hidden. containerHeight, sheetOffset and bottomInset are Compose state floats, and anchors,
 * progress and the other derived values are recomputed from them and from the active state on
 * every read.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import kotlin.math.min
import kotlin.math.roundToInt

public class BottomSheetState(initialValue: SheetValue) {
  internal val anchorState = SwipeableState(initialValue)

  internal val fullScreenState = SwipeableState(SheetValue.FullScreen)

  internal var containerHeight by mutableFloatStateOf(0f)
    private set

  internal var sheetOffset by mutableFloatStateOf(0f)

  internal var bottomInset by mutableFloatStateOf(0f)

  /**
   * Example: container 1000, sheetOffset 600 and bottomInset 50 give 350 before fitContentOffset;
   * the min caps the value at containerHeight when sheetOffset plus bottomInset is negative.
   */
  private val fitContentHeight: Float
    get() = min(containerHeight, containerHeight - sheetOffset - bottomInset)
      .let { clampedHeight ->
        fitContentOffset(
          containerHeight = containerHeight,
          rawFitContentOffset = clampedHeight,
          contentHeight = sheetOffset
        )
      }

  // -0.0001f stands for "no fit-content anchor"
  private val hasFitContent: Boolean
    get() = fitContentHeight != -0.0001f

  internal val activeState: SwipeableState<SheetValue>
    get() {
      return when (hasFitContent) {
        true -> anchorState
        false -> fullScreenState
      }
    }

  /**
   * Keys are offsets from the top. mapOf keeps the last entry for a duplicate key, so a
   * fitContentHeight equal to 0 or containerHeight replaces FullScreen or Hidden.
   */
  internal val anchors: Map<Float, SheetValue>
    get() {
      return when (hasFitContent) {
        true -> mapOf(
          0f to SheetValue.FullScreen,
          containerHeight to SheetValue.Hidden,
          fitContentHeight to SheetValue.FitContent
        )

        false -> mapOf(
          0f to SheetValue.FullScreen,
          containerHeight to SheetValue.Hidden,
        )
      }
    }

  /**
   * True when the sheet offset is at most 85% of the container height.
   */
  internal val isNearFullScreen: Boolean
    get() {
      return (sheetOffset / containerHeight) <= 0.85f
    }

  internal val currentValue: SheetValue
    get() = activeState.currentValue

  /**
   * With a fit-content anchor at 400 and an offset of 100, progress is 1 - 100/400 = 0.75; a
   * negative offset counts as 0, which gives 1.
   */
  internal val progress: Float
    get() {
      return (1f - (activeState.offset.value.coerceAtLeast(0f) / when (hasFitContent) {
        true -> fitContentHeight
        false -> sheetOffset
      }))
        .coerceIn(0f, 1f)
    }

  internal val roundedOffset: Int
    get() {
      return activeState.offset.value.roundToInt()
    }

  /**
   * The target value of the [SheetValue] of this [BottomSheetState] to which it is intending to
   * animate to, or to which it was already been animated.
   */
  internal val targetValue: SheetValue
    get() = activeState.targetValue

  internal var pendingValue: SheetValue? = null
    private set

  internal fun updateContainerHeight(height: Float) {
    containerHeight = height
  }

  internal val isContentTaller: Boolean
    get() = sheetOffset > containerHeight

  internal val isFullyExpanded: Boolean
    get() = progress == 1f

  /**
   * FitContent has no anchor in fullScreenState, so the request is stored in pendingValue instead
   * of being animated.
   */
  internal suspend fun animateTo(newValue: SheetValue) {
    if (activeState == fullScreenState && newValue == SheetValue.FitContent) {
      pendingValue = newValue
      return
    }
    activeState.animateTo(newValue)
  }

  internal suspend fun hide() {
    activeState.animateTo(SheetValue.Hidden)
  }

  public companion object {
    /**
     * Only currentValue is saved, so a restored state starts with every height and offset at 0
     * until they are set again.
     */
    public val Saver: Saver<BottomSheetState, *> = Saver(
      save = { value -> value.currentValue },
      restore = { value ->
        BottomSheetState(
          initialValue = value,
        )
      }
    )
  }
}
