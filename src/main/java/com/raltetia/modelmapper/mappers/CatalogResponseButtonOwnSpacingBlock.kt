/*
 * Turns a per-state styling block of catalog response button styles into a block holding only
 * spacing properties. It does this by passing the spacing selector to the shared
 * toBasicStateStylingBlock helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogResponseButtonOwnSpacingBlock :
    Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<SpacingStylingProperties>?> {

    /**
     * The mapper argument picks which field is read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>) =
        toBasicStateStylingBlock<CatalogResponseButtonStyles, SpacingStylingProperties>(
            ownStyle,
            mapper = CatalogResponseButtonSpacingStyle
        )
}
