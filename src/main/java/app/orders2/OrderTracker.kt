/*
 * Process-wide, in-memory OrderStore: once addOrder records an id, isNew returns false for it.
 */
package app.orders2

object OrderTracker : OrderStore {

    private val orderIds = mutableListOf<String>()

    override fun addOrder(orderId: String) {
        orderIds.add(orderId)
    }

    override fun isNew(orderId: String): Boolean {
        // Linear scan over the list; re-adding an id stores a duplicate without changing this
        // answer.
        return orderId !in orderIds
    }
}
