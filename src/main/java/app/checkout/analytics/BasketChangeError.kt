/*
 * Enumerates basket changes to items, price or delivery fee, each with its error string.
 */
package app.checkout.analytics

enum class BasketChangeError(val errorMessage: String) {
    BASKET_ITEMS_CHANGE_ERROR("BASKET_ITEMS_CHANGE"),
    PRICE_CHANGE_ERROR("PRICE_CHANGE"),
    DELIVERY_FEE_CHANGE_ERROR("DELIVERY_FEE_CHANGE")

}
