/*
 * Maps a link's text styling block to a block of the same type. It uses TextStylingIdentity as the
 * selector, so each TextStylingProperties value the selector receives comes back unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.TextStylingProperties

internal object RichTextLinkBlock :
    (
    BasicStateStylingBlock<TextStylingProperties>
) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(
        linkStyle: BasicStateStylingBlock<TextStylingProperties>
    ): BasicStateStylingBlock<TextStylingProperties> =
        linkStyle.toBasicStateStylingBlock(TextStylingIdentity)
}
