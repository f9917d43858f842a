package app.menu

import ji.c_2

/**
 * Represents a group of items within a deal.
 *
 * @property id The unique ID of the deal group.
 * @property numberOfChoices The number of items to choose from this group.
 * @property dealItemVariations List of item variations available within this deal group.
 */
data class DealGroup(
    @c_2("Id")
    val id: String,
    @c_2("NumberOfChoices")
    val numberOfChoices: Int,
    @c_2("DealItemVariations")
    val dealItemVariations: List<DealItemVariation>,
    @c_2("Name")
    private val _name: String?
) {
    /** The name of the deal group, empty when none is given. */
    val name: String get() = _name ?: ""
}
