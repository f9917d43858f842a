package app.menu.freeitem

/**
 * The free-item offer's texts and id, taken from the basket's item discount detail.
 */
data class DomainItemDiscountDetail(
    val title: String,
    val description: String,
    val offerId: String,
)
