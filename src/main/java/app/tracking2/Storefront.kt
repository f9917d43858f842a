package app.tracking2

/**
 * The kinds of storefront the order was placed with; a grocery order lists StorefrontType.Grocery.
 */
data class Storefront(
    val types: List<StorefrontType>,
)
