package app.order.fulfillment

/**
 * the type of fulfillment: delivery, collection or dine-in
 */
enum class FulfillmentType(val rawValue: String) {
    /**
     * rawValue strings are lowercase, and dine-in has no separator. Match them exactly.
     */
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dinein"),
}
