package app.placement

/**
 * One delivery fee band: amount applies from the threshold order value up; both are in minor units.
 */
data class DeliveryFeeBand(val threshold: Int, val amount: Int)
