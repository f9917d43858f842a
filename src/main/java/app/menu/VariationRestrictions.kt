/*
 * Wraps the quantity limits of a variation, each with an id, a Max and a QuotaContribution. The
 * null default lets ProductVariation build an empty instance when Restrictions is absent.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class VariationRestrictions(
        @SerializedName("Quantity")
        private val _quantity: List<VariationRestrictionQuantity>? = null
) {
    val quantity: List<VariationRestrictionQuantity>
        get() = _quantity ?: emptyList()

    data class VariationRestrictionQuantity(
            @SerializedName("Id")
            val id: String,
            @SerializedName("Max")
            val max: Int,
            @SerializedName("QuotaContribution")
            val quotaContribution: Double
    )
}
