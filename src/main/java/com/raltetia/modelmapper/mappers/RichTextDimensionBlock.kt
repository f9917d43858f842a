/*
 * Turns a rich text state styling block into a dimension styling block. It passes
 * RichTextDimensionStyle to the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionBlock :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<RichTextStyle>
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextDimensionStyle)
}
