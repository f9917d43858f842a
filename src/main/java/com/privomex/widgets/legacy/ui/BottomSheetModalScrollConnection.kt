/*
 * Routes nested scroll and fling events from a scrollable child into a swipeable sheet. Upward
 * movement drives the sheet before the child, while downward movement reaches the sheet only after
 * the child has used what it can. Both lateinit states must be assigned before the first event
 * arrives.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

public class BottomSheetModalScrollConnection : NestedScrollConnection {
  public lateinit var swipeableState: SwipeableState<*>

  public lateinit var scrollState: ScrollState

  override fun onPostScroll(
    consumed: Offset, available: Offset, source: NestedScrollSource
  ): Offset {
    return Offset(0f, swipeableState.performDrag(available.y))
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    // An upward fling while the child sits at scroll position 0 goes entirely to the sheet;
    // returning all of available stops the child from flinging as well.
    if (available.y < 0 && scrollState.value == 0) {
      swipeableState.performFling(available.y)
      return available
    }
    return Velocity.Zero
  }

  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    return if (available.y < 0) {
      Offset(0f, swipeableState.performDrag(available.y))
    } else Offset.Zero
  }

  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    swipeableState.performFling(available.y)
    return super.onPostFling(consumed, available)
  }
}
