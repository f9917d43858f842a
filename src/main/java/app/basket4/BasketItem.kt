package app.basket4

/**
 * What basket products and deals have in common: their basket line ids, product, quantity, price
 * and the customer's note.
 */
interface BasketItem {
    val basketProductIds: List<String>
    val productId: String
    val quantity: Int
    val totalPrice: Double
    val customerNotes: String?
}
