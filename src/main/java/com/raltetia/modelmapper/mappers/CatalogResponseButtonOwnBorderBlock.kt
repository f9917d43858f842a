/*
 * Turns a per-state styling block of catalog response button styles into a block holding only
 * border properties. It does this by passing the border selector to the shared
 * toBasicStateStylingBlock helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

internal object CatalogResponseButtonOwnBorderBlock :
    Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<BorderStylingProperties>?> {

    /**
     * The mapper argument picks which field is read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>) =
        toBasicStateStylingBlock<CatalogResponseButtonStyles, BorderStylingProperties>(
            ownStyle,
            mapper = CatalogResponseButtonBorderStyle,
        )
}
