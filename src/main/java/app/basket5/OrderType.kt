/*
 * Lists the ways an order is fulfilled: collection, delivery or dine-in.
 */
package app.basket5

enum class OrderType {
    COLLECTION,
    DELIVERY,
    DINE_IN;
}
