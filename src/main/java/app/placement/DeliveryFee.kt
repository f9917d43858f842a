/*
 * Pairs a minimum order value with the delivery fee bands.
 */
package app.placement

data class DeliveryFee(
    val minimumOrderValue: Int,
    val bands: List<DeliveryFeeBand>
)
