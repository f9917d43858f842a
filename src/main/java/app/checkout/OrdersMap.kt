package app.checkout

import app.storage.KeyValueStore

class OrdersMap(restaurantId: Long) : KeyValueStore() {

    /**
     * One key per restaurant id; for example, 42 gives "orders_42".
     */
    private val key = "orders_$restaurantId"

    init {
        // The per-restaurant order counter starts at zero
        register(this.key, 0)
    }

    override fun hasData(): Boolean = storedCount() != 0

    fun storedCount() = get(key) as Int

    companion object
}
