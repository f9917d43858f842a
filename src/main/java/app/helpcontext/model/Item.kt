/*
 * Gson-mapped order item that can nest further items, where the JSON keys requireAdditionalContext
 * and extraDetail fill isComplexItem and description.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("price")
    val price: String?,

    @SerializedName("assumedQuantity")
    val assumedQuantity: Int? = 0,

    @SerializedName("requireAdditionalContext")
    val isComplexItem: Boolean,

    @SerializedName("extraDetail")
    val description: String?,

    @SerializedName("additionalContext")
    val additionalContext: String?,

    @SerializedName("subItems")
    private val _subItems: List<Item>?,
) {
    /**
     * Reads an absent subItems array as an empty list, so callers can walk the tree without null
     * checks.
     */
    val subItems: List<Item> get() = _subItems ?: listOf()
}
