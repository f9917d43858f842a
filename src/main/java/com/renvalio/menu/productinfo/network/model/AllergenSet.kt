package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

/**
 * An allergen type (such as "treeNut") with its sub-types and whether the product contains it or
 * may contain it.
 */
@Serializable
data class AllergenSet(
    val level: AllergenLevel,
    val type: String,
    val subTypes: List<String> = emptyList(),
)
