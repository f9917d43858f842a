/*
 * Singleton function object that turns a per-state block of text styles into a block of background
 * properties, by passing BasicTextBackgroundSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle

object BasicTextBackgroundBlock :
    (
        BasicStateStylingBlock<BasicTextStyle>
    ) -> BasicStateStylingBlock<BackgroundStylingProperties?> by ({ ownStyle ->
    ownStyle.toBasicStateStylingBlock(BasicTextBackgroundSelector)
})
