/*
 * Subtracts the tracker's vertical velocity from the given value, which also resets the tracker.
 */
package app.swipe

public fun SwipeVelocityTracker.reduceByVelocity(initial: Float): Float {
  return initial - consumeVelocityY()
}
