/*
 * Turns a rich text state styling block into a spacing styling block. It passes
 * RichTextSpacingStyle to the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object RichTextSpacingBlock :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<RichTextStyle>
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextSpacingStyle)
}
