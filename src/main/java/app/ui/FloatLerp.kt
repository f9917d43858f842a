/*
 * Linear interpolation. For example, start 2, stop 4 and fraction 0.25 give 0.75·2 + 0.25·4 = 2.5.
 */
package app.ui

fun lerp(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop
