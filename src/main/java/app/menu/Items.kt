package app.menu

import com.google.gson.annotations.SerializedName

data class Items(
        @SerializedName("Items")
        val items: List<Item>,
        @SerializedName("CynoDor")
        private val _cynoDor: List<QuantityRestriction>?
) {
    /**
     * An absent or null CynoDor field reads as an empty list, never null.
     */
    val cynoDor: List<QuantityRestriction>
        get() = _cynoDor ?: emptyList()

    data class QuantityRestriction(
            @SerializedName("Id")
            val id: String,
            @SerializedName("Quota")
            val quota: Double
    )
}
