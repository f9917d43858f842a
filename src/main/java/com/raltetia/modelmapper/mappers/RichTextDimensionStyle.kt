/*
 * Selector that returns the dimension properties of a rich text style. RichTextDimensionBlock
 * passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionStyle : (RichTextStyle) -> DimensionStylingProperties {
    override fun invoke(style: RichTextStyle): DimensionStylingProperties = style.dimension
}
