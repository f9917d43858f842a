/*
 * Maps a static-icon styling block to a text styling block by passing the StaticIconTextStyle
 * selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticIconStyles
import com.raltetia.network.model.TextStylingProperties

internal object StaticIconTextBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<TextStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconTextStyle)
}
