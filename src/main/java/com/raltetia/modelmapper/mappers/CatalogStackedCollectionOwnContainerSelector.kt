/*
 * Picks the container properties out of a catalog stacked collection style as a stateless function
 * object.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogStackedCollectionOwnContainerSelector :
    (CatalogStackedCollectionStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CatalogStackedCollectionStyles) = style.container
}
