package rounding

import kotlin.math.pow

/**
 * Rounds half up to the given number of decimals, e.g. 2.345.roundTo(2) = 2.35 (analytics prices).
 */
fun Double.roundTo(decimals: Int): Double {
    val factor = 10.0.pow(decimals)
    return Math.round(this * factor) / factor
}
