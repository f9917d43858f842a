/*
 * Models a menu item as Gson maps it from JSON. Optional fields are kept in private nullable
 * backing properties, and each public property with the same name minus the underscore returns the
 * stored value or a fixed default, so those getters never return null.
 */
package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Because the backing fields are constructor parameters, they take part in equals, hashCode, copy
 * and toString; an item with a null _name and one with an empty _name are not equal even though
 * both report the same name.
 */
data class Item(
        @SerializedName("Id") val id: String,
        @SerializedName("Type") val type: String,
        @SerializedName("Name") private var _name: String?,
        @SerializedName("Description") private var _description: String?,
        @SerializedName("Labels") val labels: List<String>,
        @SerializedName("Variations") val variations: List<ProductVariation>,
        @SerializedName("EnergyContent") private var _energyContent: EnergyDisplay?,
        @SerializedName("NumberOfServings") private var _numberOfServings: ServingsDisplayInfo?,
        @SerializedName("HasVariablePrice") val hasVariablePrice: Boolean,
        @SerializedName("HasVariableEnergyContent") val hasVariableEnergyContent: Boolean,
        @SerializedName("HasVariableServings") val hasVariableServings: Boolean,
        @SerializedName("EnergyUnits") private var _energyUnits: EnergyDisplayMode?,
        @SerializedName("ImageSources") private var _imageSources: List<ImageSource>?,
        @SerializedName("InitialProductInformation") val initialProductInformation: InitialProductInformation?,
        @SerializedName("Restrictions") private var _restrictions: ItemRestrictions?,
        @SerializedName("RequiresConsent") val requiresConsent: Boolean?,
        @SerializedName("ExcludableTypes") val excludableTypes: List<String>?,
        @SerializedName("MinPurchaseAge") val minPurchaseAge: Int?
) {
    val name: String
        get() = _name ?: ""

    val description: String
        get() = _description ?: ""

    /**
     * A missing energy value becomes an EnergyDisplay built from an empty string, and a missing
     * restriction becomes an ItemRestrictions with no quantity limit.
     */
    val energyContent: EnergyDisplay
        get() = _energyContent ?: EnergyDisplay("")

    val numberOfServings: ServingsDisplayInfo
        get() = _numberOfServings ?: ServingsDisplayInfo("")

    val energyUnits: EnergyDisplayMode
        get() = _energyUnits ?: EnergyDisplayMode.NONE

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()

    val restrictions: ItemRestrictions
        get() = _restrictions ?: ItemRestrictions()
}
