/*
 * Wraps the ProductLowestPrice entries for discounted products in one value.
 */
package app.domain

data class OmnibusPricing(
    val discountedProducts: List<ProductLowestPrice>
)
