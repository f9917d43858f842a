/*
 * Singleton function object that turns a per-state block of data icon styles into a block of flex
 * child properties, by passing DataIconFlexChildSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.FlexChildStylingProperties

object DataIconFlexChildBlock :
    (
        BasicStateStylingBlock<DataIconStyles>
    ) -> BasicStateStylingBlock<FlexChildStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(DataIconFlexChildSelector)
})
