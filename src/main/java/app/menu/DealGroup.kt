package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Represents a group of items within a deal.
 *
 * @property id The unique ID of the deal group.
 * @property numberOfChoices The number of items to choose from this group.
 * @property dealItemVariations List of item variations available within this deal group.
 */
data class DealGroup(
    @SerializedName("Id")
    val id: String,
    @SerializedName("NumberOfChoices")
    val numberOfChoices: Int,
    @SerializedName("DealItemVariations")
    val dealItemVariations: List<DealItemVariation>,
    @SerializedName("Name")
    private val _name: String?
) {
    /** The name of the deal group, empty when none is given. */
    val name: String get() = _name ?: ""
}
