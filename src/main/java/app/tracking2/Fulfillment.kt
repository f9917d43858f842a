/*
 * Describes how an order is fulfilled: its type, whether it is pooled, and its courier.
 */
package app.tracking2

data class Fulfillment(
    val type: FulfillmentType,
    val isPooled: Boolean,
    val courier: Courier,
)
