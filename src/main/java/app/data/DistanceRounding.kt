package app.data

import java.math.BigDecimal
import java.math.RoundingMode

// Rounds up to two decimals; the result is never negative
fun Double.roundUpToTwoDecimals(): Double {
    // Parsing toString keeps 1.1 at 1.10; BigDecimal(1.1) would round up to 1.11.
    return BigDecimal(this.toString())
        .setScale(2, RoundingMode.UP)
        .toDouble()
        .coerceAtLeast(0.0)
}
