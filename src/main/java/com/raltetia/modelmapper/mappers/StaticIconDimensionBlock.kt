/*
 * Maps a static-icon styling block to a dimension styling block by passing the
 * StaticIconDimensionStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconDimensionBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconDimensionStyle)
}
