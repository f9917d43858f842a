package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

/**
 * How an allergen is present in a product.
 */
@Serializable
enum class AllergenLevel {
    CONTAINS,
    MAY_CONTAIN,
}
