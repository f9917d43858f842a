/*
 * Aggregates one tracked order's id with its fulfillment, storefront, tracking state and
 * annotations.
 */
package app.tracking2

data class OrderTracking(
    val id: String,
    val fulfillment: Fulfillment,
    val storefront: Storefront,
    val tracking: Tracking,
    val annotations: Annotations,
)
