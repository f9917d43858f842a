/*
 * Generic serializable button model: a11y_label and styles are optional and default to null, while
 * children is required and its element type, like Predicates, is chosen by the caller.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponseButtonModel<Children, Predicates>(
    @SerialName("a11y_label")
    val a11y_label: String? = null,
    @SerialName("styles")
    val styles: LayoutStyle<CatalogResponseButtonElements, ConditionalStyleTransition<CatalogResponseButtonTransitions, Predicates>>? = null,

    @SerialName("children")
    val children: List<Children>

)
