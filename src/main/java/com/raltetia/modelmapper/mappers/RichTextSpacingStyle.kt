/*
 * Selector that returns the spacing properties of a rich text style. RichTextSpacingBlock passes
 * it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object RichTextSpacingStyle : (RichTextStyle) -> SpacingStylingProperties {
    override fun invoke(style: RichTextStyle): SpacingStylingProperties = style.spacing
}
