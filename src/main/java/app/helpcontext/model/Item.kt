package app.helpcontext.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property names differ from JSON keys: requireAdditionalContext maps to isComplexItem,
 * extraDetail to description.
 */
data class Item(
    @JsonName("id")
    val id: String,

    @JsonName("name")
    val name: String,

    @JsonName("price")
    val price: String?,

    @JsonName("assumedQuantity")
    val assumedQuantity: Int? = 0,

    @JsonName("requireAdditionalContext")
    val isComplexItem: Boolean,

    @JsonName("extraDetail")
    val description: String?,

    @JsonName("additionalContext")
    val additionalContext: String?,

    @JsonName("subItems")
    private val _subItems: List<Item>?,
) {
    /**
     * Null subItems become an empty list.
     */
    val subItems: List<Item> get() = _subItems ?: listOf()
}
