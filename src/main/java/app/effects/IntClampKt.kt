package app.effects

import kotlin.math.max

/**
 * Raises the value to min, and null yields min: 2 with min 5 gives 5.
 */
fun Int?.clampAtLeast(min: Int): Int = max(this ?: min, min)
