/*
 * Serializes a button's styling as a list of BasicStateStylingBlock entries stored under the key
 * "own".
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponseButtonElements(

    @SerialName("own")
    val own: List<BasicStateStylingBlock<CatalogResponseButtonStyles>>

)
