/*
 * Contract for recording order ids and asking whether an id was recorded.
 */
package app.orders2

interface OrderStore {
    fun addOrder(orderId: String)
    fun isNew(orderId: String): Boolean
}
