package com.renvalio.basketapi.domain.model

import kotlinx.serialization.Serializable

/**
 * Serializable, so renaming a property changes its serialized key; valviVanId defaults to
 * null and may be absent from input.
 */
@Serializable
data class BasketMetaData(
    val basketId: String?,
    val restaurantSeoName: String?,
    val serviceType: String?,
    val menuGroupId: String?,
    val valviVanId: String? = null
) {
    /**
     * Empty only when all five fields are null or blank, so whitespace-only values count as absent
     * and one non-blank field makes it non-empty.
     */
    fun isEmpty(): Boolean = (basketId.isNullOrBlank()
            && restaurantSeoName.isNullOrBlank()
            && serviceType.isNullOrBlank()
            && menuGroupId.isNullOrBlank()
            && valviVanId.isNullOrBlank())

    companion object {
        // Default basket metadata with all fields set to null
        val empty: BasketMetaData = BasketMetaData(
            basketId = null,
            restaurantSeoName = null,
            serviceType = null,
            menuGroupId = null,
            valviVanId = null
        )
    }
}
