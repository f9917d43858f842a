/*
 * Adds float deltas to an integer MutableState, keeping each truncated fractional remainder for
 * the next call.
 */
package app.swipe

import androidx.compose.runtime.MutableState

private class OffsetAccumulator(private val offsetY: MutableState<Int>) {

  private var fraction = 0F

  fun addOffset(delta: Float) {
    val result = fraction + delta
    // For example, fraction 0.7 plus delta 0.6 gives 1.3, adding 1 and keeping 0.3.
    val integer = result.toInt()
    fraction = result - integer
    offsetY.value += integer
  }
}
