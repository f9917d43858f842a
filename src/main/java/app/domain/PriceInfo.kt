/*
 * Holds a dated price value plus its saving as percentage and value.
 */
package app.domain

data class PriceInfo(
    val value: Double,
    val date: String,
    val savingPercentage: Double,
    val savingValue: Int
)
