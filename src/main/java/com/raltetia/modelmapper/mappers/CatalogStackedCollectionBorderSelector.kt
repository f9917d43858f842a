/*
 * Picks the border properties out of a catalog stacked collection style as a stateless function
 * object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBorderSelector :
    (CatalogStackedCollectionStyles) -> BorderStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.border
}
