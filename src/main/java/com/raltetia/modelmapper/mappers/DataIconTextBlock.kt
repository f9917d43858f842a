/*
 * Singleton function object that maps a per-state block of data icon styles to a block of text
 * properties, by passing DataIconTextSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.TextStylingProperties

object DataIconTextBlock :
    (
        BasicStateStylingBlock<DataIconStyles>
    ) -> BasicStateStylingBlock<TextStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(DataIconTextSelector)
})
