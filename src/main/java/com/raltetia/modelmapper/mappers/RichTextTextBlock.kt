/*
 * Turns a rich text state styling block into a text styling block. It passes RichTextTextStyle to
 * the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.TextStylingProperties

internal object RichTextTextBlock :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<RichTextStyle>
    ): BasicStateStylingBlock<TextStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextTextStyle)
}
