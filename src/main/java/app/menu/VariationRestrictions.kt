package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The null default lets VariationRestrictions() stand in for a missing object, as
 * Variation.restrictions does.
 */
data class VariationRestrictions(
        @JsonName("Quantity")
        private val _quantity: List<VariationRestrictionQuantity>? = null
) {
    val quantity: List<VariationRestrictionQuantity>
        get() = _quantity ?: emptyList()

    data class VariationRestrictionQuantity(
            @JsonName("Id")
            val id: String,
            @JsonName("Max")
            val max: Int,
            @JsonName("QuotaContribution")
            val quotaContribution: Double
    )
}
