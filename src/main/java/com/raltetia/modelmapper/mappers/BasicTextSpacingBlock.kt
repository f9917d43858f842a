/*
 * Singleton function object that turns a per-state block of text styles into a block of spacing
 * properties, by passing BasicTextSpacingSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.SpacingStylingProperties

object BasicTextSpacingBlock :
    (
        BasicStateStylingBlock<BasicTextStyle>
    ) -> BasicStateStylingBlock<SpacingStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(BasicTextSpacingSelector)
})
