/*
 * Turns a per-state styling block of catalog response button styles into a block holding only
 * background properties. It does this by handing the shared toBasicStateStylingBlock helper the
 * background selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles

internal object CatalogResponseButtonOwnBackgroundBlock :
    Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<BackgroundStylingProperties>?> {

    /**
     * The explicit type arguments tie the helper to this style pair, and the declared Function1
     * type allows the result to be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>) =
        toBasicStateStylingBlock<CatalogResponseButtonStyles, BackgroundStylingProperties>(
            ownStyle,
            mapper = CatalogResponseButtonBackgroundStyle,
        )
}
