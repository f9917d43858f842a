package app.menu

import com.google.gson.annotations.SerializedName

/**
 * The null default lets ItemRestrictions() stand for "no quantity limit", as Item.getRestrictions
 * uses it.
 */
data class ItemRestrictions(
        @SerializedName("Quantity") private val quantity: ItemRestrictionQuantity? = null
) {

    fun getQuantity():ItemRestrictionQuantity? {
        return quantity
    }

    data class ItemRestrictionQuantity(
            @SerializedName("Max") private var max: Int
    ) {

        fun getMax(): Int {
            return max
        }

    }

}
