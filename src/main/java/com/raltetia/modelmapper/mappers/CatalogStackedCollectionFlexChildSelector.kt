/*
 * Picks the flex child properties out of a catalog stacked collection style as a stateless
 * function object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogStackedCollectionFlexChildSelector :
    (CatalogStackedCollectionStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.flexChild
}
