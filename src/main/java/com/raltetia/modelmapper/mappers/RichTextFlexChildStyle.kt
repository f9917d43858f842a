/*
 * Selector that returns the flex-child properties of a rich text style. RichTextFlexChildBlock
 * passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextFlexChildStyle : (RichTextStyle) -> FlexChildStylingProperties {
    override fun invoke(style: RichTextStyle): FlexChildStylingProperties = style.flexChild
}
