package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Updated takes full BasketProductModel entries, not AddProduct.
 */
data class ProductActions(
    @JsonName("Added") val added: List<AddProduct>?,
    @JsonName("Removed") val removed: List<Remove>?,
    @JsonName("Updated") val updated: List<BasketProductModel>?
)
