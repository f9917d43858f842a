/*
 * Serializable wrapper holding a list of styling blocks, each typed by the stacked-collection
 * styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogStackedCollectionElements(
    val own: List<StatelessStylingBlock<CatalogStackedCollectionStyles>>
)
