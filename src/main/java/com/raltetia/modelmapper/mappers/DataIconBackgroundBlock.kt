/*
 * Singleton function object that turns a per-state block of data icon styles into a block of
 * background properties, by passing DataIconBackgroundSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles

object DataIconBackgroundBlock :
    (
        BasicStateStylingBlock<DataIconStyles>
    ) -> BasicStateStylingBlock<BackgroundStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(DataIconBackgroundSelector)
})
