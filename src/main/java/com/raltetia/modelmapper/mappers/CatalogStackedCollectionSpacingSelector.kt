/*
 * Picks the spacing properties out of a catalog stacked collection style as a stateless function
 * object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogStackedCollectionSpacingSelector :
    (CatalogStackedCollectionStyles) -> SpacingStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.spacing
}
