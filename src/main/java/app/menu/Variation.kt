/*
 * Describes one product variation as Gson maps it from JSON. It carries a price, menu, modifier
 * and deal group ids, and optional nutrition, serving, consent, energy label and age data. Fields
 * that may be missing are kept private and nullable. Public getters turn null into an empty
 * string, an empty list or an empty VariationRestrictions, so callers need not null-check those
 * four.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class ProductVariation(
        @SerializedName("Id")
        val productId: String,
        @SerializedName("Name")
        private val _name: String?,
        @SerializedName("Type")
        val type: VariationType,

        @SerializedName("BasePrice")
        val basePrice: Double,
        @SerializedName("MenuGroupIds")
        val menuGroupIds: List<String>,
        @SerializedName("ModifierGroupsIds")
        private val _modifierGroupsIds: List<String>?,
        @SerializedName("DealGroupsIds")
        private val _dealGroupsIds: List<String>?,
        @SerializedName("NutritionalInfo")
        val nutritionalInfo: NutritionalInfo?,
        @SerializedName("NumberOfServings")
        val numberOfServings: NumberOfServings?,
        @SerializedName("InitialProductInformation")
        val initialProductInformation: InitialProductInformation?,
        @SerializedName("Restrictions")
        private val _restrictions: VariationRestrictions?,
        @SerializedName("RequiresConsent")
        val requiresConsent: Boolean?,
        @SerializedName("ExcludableTypes")
        val excludableTypes: List<String>?,
        @SerializedName("EnergyLabelData")
        val energyLabelData: EnergyLabelData?,
        @SerializedName("MinPurchaseAge")
        val minPurchaseAge: Int?
) {
    /**
     * Returns an empty string when Name was null or absent.
     */
    val name: String
        get() = _name ?: ""

    val modifierGroupsIds: List<String>
        get() = _modifierGroupsIds ?: emptyList()

    val dealGroupsIds: List<String>
        get() = _dealGroupsIds ?: emptyList()

    /**
     * Builds a fresh VariationRestrictions on each read when Restrictions is missing, and its
     * quantity list is then empty.
     */
    val restrictions: VariationRestrictions
        get() = _restrictions ?: VariationRestrictions()
}
