/*
 * Applies the spacing selector to a whole basic state styling block through
 * toBasicStateStylingBlock, which gives a block typed to spacing properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogStackedCollectionBasicSpacingSelector :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>? {
    /**
     * The result is nullable, so callers must handle the case where no spacing block comes back.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>) = toBasicStateStylingBlock(ownStyle,
        CatalogStackedCollectionSpacingSelector
    )
}
