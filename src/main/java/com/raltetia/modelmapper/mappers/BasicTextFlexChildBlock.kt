/*
 * Singleton function object that turns a per-state block of text styles into a block of flex child
 * properties, by passing BasicTextFlexChildSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.FlexChildStylingProperties

object BasicTextFlexChildBlock :
    (
        BasicStateStylingBlock<BasicTextStyle>
    ) -> BasicStateStylingBlock<FlexChildStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(BasicTextFlexChildSelector)
})
