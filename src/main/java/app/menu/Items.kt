package app.menu

import com.google.gson.annotations.SerializedName as JsonName

data class Items(
        @JsonName("Items")
        val items: List<Item>,
        @JsonName("CynoDor")
        private val _cynoDor: List<QuantityRestriction>?
) {
    /**
     * An absent or null CynoDor field reads as an empty list, never null.
     */
    val cynoDor: List<QuantityRestriction>
        get() = _cynoDor ?: emptyList()

    data class QuantityRestriction(
            @JsonName("Id")
            val id: String,
            @JsonName("Quota")
            val quota: Double
    )
}
