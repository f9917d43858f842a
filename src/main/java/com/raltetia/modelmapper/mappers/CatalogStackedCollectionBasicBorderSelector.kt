/*
 * Applies the border selector to a whole basic state styling block through
 * toBasicStateStylingBlock, which gives a block typed to border properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBasicBorderSelector :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    /**
     * The result is nullable, so callers must handle the case where no border block comes back.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>) = toBasicStateStylingBlock(ownStyle,
        CatalogStackedCollectionBorderSelector
    )
}
