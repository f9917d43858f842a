/*
 * Applies the own-container selector to a whole basic state styling block through
 * toBasicStateStylingBlock, which gives a block typed to container properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogStackedCollectionBasicOwnContainerSelector :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * The result is nullable, so callers must handle the case where no container block comes back.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>) = toBasicStateStylingBlock(ownStyle,
        CatalogStackedCollectionOwnContainerSelector
    )
}
