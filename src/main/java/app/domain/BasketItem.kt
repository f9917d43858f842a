/*
 * Models a basket line as one of two sealed variants, a product or a deal. Both share identity,
 * quantity, name, price and complexity fields, so callers can handle them alike or branch
 * exhaustively with when.
 */
package app.domain

import app.basket.display.QuantityRestrictionState
sealed class BasketItem {
    abstract val id: String
    abstract val variationId: String
    abstract val quantity: Int
    abstract val name: String
    abstract val price: Double
    abstract val isComplex: Boolean

    /**
     * Besides the shared fields, a product line keeps its BasketProduct and a
     * QuantityRestrictionState.
     */
    data class Product2(
        override val id: String,
        override val variationId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val basketProduct: BasketProduct,
        val quantityRestrictionState: QuantityRestrictionState
    ) : BasketItem()

    /**
     * A deal line keeps only its BasketDeal.
     */
    data class Deal2(
        override val id: String,
        override val variationId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val basketDeal: BasketDeal,
    ) : BasketItem()


}
