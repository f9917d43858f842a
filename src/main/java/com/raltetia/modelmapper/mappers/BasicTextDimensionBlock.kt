/*
 * Singleton function that maps a per-state text style block to a block of dimension properties, by
 * passing BasicTextDimensionSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.DimensionStylingProperties

object BasicTextDimensionBlock :
    (
        BasicStateStylingBlock<BasicTextStyle>
    ) -> BasicStateStylingBlock<DimensionStylingProperties?> by ({
    it.toBasicStateStylingBlock(BasicTextDimensionSelector)
})
