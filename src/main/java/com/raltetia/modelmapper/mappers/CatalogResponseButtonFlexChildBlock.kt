/*
 * Turns a state-aware styling block of catalog response button styles into one holding only flex
 * child properties, using CatalogResponseButtonFlexChild as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogResponseButtonFlexChildBlock : Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<FlexChildStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only picks the flex child mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonFlexChild)
}
