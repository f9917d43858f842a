/*
 * Picks the dimension properties out of a catalog stacked collection style as a stateless function
 * object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CatalogStackedCollectionDimensionSelector :
    (CatalogStackedCollectionStyles) -> DimensionStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.dimension
}
