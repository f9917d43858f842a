/*
 * Turns a rich-text styling block into a background styling block by giving
 * toBasicStateStylingBlock a lambda that reads a RichTextStyle's background.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundModifier : (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> by {
    it.toBasicStateStylingBlock { richTextStyle -> richTextStyle.background }
}
