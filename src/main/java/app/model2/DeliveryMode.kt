/*
 * Lists exactly two fulfilment modes, delivery and collection, in that order.
 */
package app.model2

enum class DeliveryMode {
    DELIVERY,
    COLLECTION,
}
