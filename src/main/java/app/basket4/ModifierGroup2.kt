package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * A modifier group of a basket product with the modifiers chosen in it.
 */
data class ModifierGroup2(
    @SerializedName("ModifierGroupId") val id: String,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("Modifiers") val modifiers: List<Modifier> = emptyList(),
    // the group's minimum choices; 0 marks its modifiers optional
    @SerializedName("MinChoices") val minChoices: Int = 0,
) {
    data class Modifier(
        @SerializedName("ModifierId") val id: String,
        @SerializedName("Name") val name: String? = null,
        @SerializedName("Quantity") val quantity: Int,
        @SerializedName("Constraints") val constraints: Constraints? = null,
        // the modifier's price, which the menu's basket line total adds (DisplayItemsMapper)
        @SerializedName("Price") val price: Double = 0.0,
    )
}
