/*
 * Singleton function object that turns a per-state block of data icon styles into a block of
 * dimension properties, by passing DataIconDimensionSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.DimensionStylingProperties

object DataIconDimensionBlock :
    (
        BasicStateStylingBlock<DataIconStyles>
    ) -> BasicStateStylingBlock<DimensionStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(DataIconDimensionSelector)
})
