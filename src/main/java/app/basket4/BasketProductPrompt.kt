package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * A basket product the basket prompts report as offline (cannot be ordered now).
 */
data class OfflineProduct(
    @SerializedName("ProductId") val productId: String? = null,
    @SerializedName("Name") val name: String,
)

/**
 * A basket product the basket prompts report as no longer valid on the menu.
 */
data class InvalidProduct(
    @SerializedName("ProductId") val productId: String? = null,
    @SerializedName("Name") val name: String? = null,
)
