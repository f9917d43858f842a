/*
 * Applies the background selector to a whole basic state styling block by passing both to
 * toBasicStateStylingBlock, which gives a block typed to background properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBasicBackgroundSelector :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {
    /**
     * The declared result is nullable, so callers must handle the case where no block comes back.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>) = toBasicStateStylingBlock(ownStyle,
        CatalogStackedCollectionBackgroundSelector
    )
}
