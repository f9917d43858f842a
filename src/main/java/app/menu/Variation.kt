package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Mirrors one variation as serialised. The nullable private fields are exposed through the
 * non-null getters below.
 */
data class ProductVariation(
        @JsonName("Id")
        val productId: String,
        @JsonName("Name")
        private val _name: String?,
        @JsonName("Type")
        val type: VariationType,

        @JsonName("BasePrice")
        val basePrice: Double,
        @JsonName("MenuGroupIds")
        val menuGroupIds: List<String>,
        @JsonName("ModifierGroupsIds")
        private val _modifierGroupsIds: List<String>?,
        @JsonName("DealGroupsIds")
        private val _dealGroupsIds: List<String>?,
        @JsonName("NutritionalInfo")
        val nutritionalInfo: NutritionalInfo?,
        @JsonName("NumberOfServings")
        val numberOfServings: NumberOfServings?,
        @JsonName("InitialProductInformation")
        val initialProductInformation: InitialProductInformation?,
        @JsonName("Restrictions")
        private val _restrictions: VariationRestrictions?,
        @JsonName("RequiresConsent")
        val requiresConsent: Boolean?,
        @JsonName("ExcludableTypes")
        val excludableTypes: List<String>?,
        @JsonName("EnergyLabelData")
        val energyLabelData: EnergyLabelData?,
        @JsonName("MinPurchaseAge")
        val minPurchaseAge: Int?
) {
    /**
     * Reads as an empty string when Name is absent. _name itself stays null, so equals and copy
     * still see the raw value.
     */
    val name: String
        get() = _name ?: ""

    val modifierGroupsIds: List<String>
        get() = _modifierGroupsIds ?: emptyList()

    val dealGroupsIds: List<String>
        get() = _dealGroupsIds ?: emptyList()

    /**
     * A missing Restrictions object yields a default whose quantity list is empty.
     */
    val restrictions: VariationRestrictions
        get() = _restrictions ?: VariationRestrictions()
}
