/*
 * Holds an item's optional maximum purchase quantity; the no-argument form, with quantity null, is
 * Item's default.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class ItemRestrictions(
        @SerializedName("Quantity") val quantity: ItemRestrictionQuantity? = null
) {
    data class ItemRestrictionQuantity(
            @SerializedName("Max") val max: Int
    ) {
    }
}
