/*
 * Maps a static-icon styling block to a border styling block by passing the StaticIconBorderStyle
 * selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBorderBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<BorderStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconBorderStyle)
}
