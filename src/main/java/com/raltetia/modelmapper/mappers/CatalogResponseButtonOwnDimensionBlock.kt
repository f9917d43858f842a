/*
 * Turns a per-state styling block of catalog response button styles into a block holding only
 * dimension properties. It does this by passing the dimension selector to the shared
 * toBasicStateStylingBlock helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CatalogResponseButtonOwnDimensionBlock :
    Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<DimensionStylingProperties>?> {

    /**
     * The mapper argument picks which field is read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>) =
        toBasicStateStylingBlock<CatalogResponseButtonStyles, DimensionStylingProperties>(
            ownStyle,
            mapper = CatalogResponseButtonDimensionStyle
        )
}
