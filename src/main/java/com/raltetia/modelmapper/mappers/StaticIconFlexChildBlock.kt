/*
 * Maps a static-icon styling block to a flex-child styling block by passing the
 * StaticIconFlexChildStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconFlexChildBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconFlexChildStyle)
}
