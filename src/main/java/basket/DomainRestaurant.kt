package basket

/**
 * logoUrl is the only field that may be null.
 */
data class DomainRestaurant(
    val restaurantId: String,
    val seoName: String,
    val name: String,
    val logoUrl: String?
)
