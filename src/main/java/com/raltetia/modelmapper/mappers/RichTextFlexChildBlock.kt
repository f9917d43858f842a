/*
 * Turns a rich text state styling block into a flex-child styling block. It passes
 * RichTextFlexChildStyle to the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextFlexChildBlock :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<RichTextStyle>
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextFlexChildStyle)
}
