/*
 * Picks the background properties out of a catalog stacked collection style as a stateless
 * function object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBackgroundSelector :
    (CatalogStackedCollectionStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.background
}
