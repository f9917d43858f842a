package app.domain

/**
 * A deal group of a variation: how many of its deal item variations the customer must choose.
 */
data class DealGroup2(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val dealItemVariations: List<DomainItemDealVariation>,
)
