/*
 * Singleton function object that turns a per-state block of data icon styles into a block of
 * spacing properties, by passing DataIconSpacingSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.SpacingStylingProperties

object DataIconSpacingBlock :
    (
        BasicStateStylingBlock<DataIconStyles>
    ) -> BasicStateStylingBlock<SpacingStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(DataIconSpacingSelector)
})
