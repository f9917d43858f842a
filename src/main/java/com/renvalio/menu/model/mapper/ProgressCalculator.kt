/*
 * Returns the fraction of qualifyingValue already reached, so 20 and 5 give 0.75; the divisor
 * never drops below 1.
 */
package com.renvalio.menu.model.mapper

fun calculateRemainingFraction(qualifyingValue: Double, toSpendValue: Double): Float {
    return ((qualifyingValue - toSpendValue) / qualifyingValue.coerceAtLeast(1.0)).toFloat()
}
