/*
 * Singleton function that maps a per-state text style block to a block of text properties, by
 * passing BasicTextTextSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.TextStylingProperties

object BasicTextTextBlock :
    (
        BasicStateStylingBlock<BasicTextStyle>
    ) -> BasicStateStylingBlock<TextStylingProperties?> by ({
    it.toBasicStateStylingBlock(BasicTextTextSelector)
})
