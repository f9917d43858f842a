/*
 * Selector that returns the text properties of a rich text style. RichTextTextBlock passes it to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.TextStylingProperties

internal object RichTextTextStyle : (RichTextStyle) -> TextStylingProperties {
    override fun invoke(it: RichTextStyle): TextStylingProperties = it.text
}
