package app.menu

import com.google.gson.annotations.SerializedName

data class Item(
        @SerializedName("Id") private var id: String,
        @SerializedName("Type") private var type: String,
        @SerializedName("Name") private var _name: String?,
        @SerializedName("Description") private var _description: String?,
        @SerializedName("Labels") private var labels: List<String>,
        @SerializedName("Variations") private var variations: List<ProductVariation>,
        @SerializedName("EnergyContent") private var _energyContent: EnergyDisplay?,
        @SerializedName("NumberOfServings") private var _numberOfServings: ServingsDisplayInfo?,
        @SerializedName("HasVariablePrice") private var hasVariablePrice: Boolean,
        @SerializedName("HasVariableEnergyContent") private var hasVariableEnergyContent: Boolean,
        @SerializedName("HasVariableServings") private var hasVariableServings: Boolean,
        @SerializedName("EnergyUnits") private var _energyUnits: EnergyDisplayMode?,
        @SerializedName("ImageSources") private var _imageSources: List<ImageSource>?,
        @SerializedName("InitialProductInformation") private var initialProductInformation: InitialProductInformation?,
        @SerializedName("Restrictions") private var _restrictions: ItemRestrictions?,
        @SerializedName("RequiresConsent") private var requiresConsent: Boolean?,
        @SerializedName("ExcludableTypes") private var excludableTypes: List<String>?,
        @SerializedName("MinPurchaseAge") private var minPurchaseAge: Int?
) {

    fun getId(): String {
        return id
    }

    fun getType(): String {
        return type
    }

    fun getName(): String {
        return _name ?: ""
    }

    fun getDescription(): String {
        return _description ?: ""
    }

    fun getLabels(): List<String> {
        return labels
    }

    fun getVariations(): List<ProductVariation> {
        return variations
    }

    fun getEnergyContent(): EnergyDisplay {
        // A missing energy content becomes an EnergyDisplay built from an empty string, not null.
        return _energyContent ?: EnergyDisplay("")
    }

    fun getNumberOfServings(): ServingsDisplayInfo {
        return _numberOfServings ?: ServingsDisplayInfo("")
    }

    fun getHasVariablePrice(): Boolean {
        return hasVariablePrice
    }

    fun getHasVariableEnergyContent(): Boolean {
        return hasVariableEnergyContent
    }

    fun getHasVariableServings(): Boolean {
        return hasVariableServings
    }

    fun getEnergyUnits(): EnergyDisplayMode {
        // Missing units fall back to NONE.
        return _energyUnits ?: EnergyDisplayMode.NONE
    }


    fun getImageSources(): List<ImageSource> {
        return _imageSources ?: emptyList()
    }

    fun getInitialProductInformation(): InitialProductInformation? {
        return initialProductInformation
    }

    fun getRestrictions(): ItemRestrictions {
        // A missing restrictions object becomes ItemRestrictions(), whose quantity is null,
        // meaning no maximum.
        return _restrictions ?: ItemRestrictions()
    }

    fun getRequiresConsent(): Boolean? {
        return requiresConsent
    }

    fun getExcludableTypes(): List<String>? {
        return excludableTypes
    }

    fun getMinPurchaseAge(): Int? {
        return minPurchaseAge
    }

}
