/*
 * Selector that returns the background properties of a rich text style. It has the same shape as
 * the other rich text selectors.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundStyle : (RichTextStyle) -> BackgroundStylingProperties {
    override fun invoke(style: RichTextStyle): BackgroundStylingProperties = style.background
}
