/*
 * Maps a static-image styling block to a dimension styling block by passing the
 * StaticImageDimensionStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageDimensionBlock : (BasicStateStylingBlock<StaticImageStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> by {
    it.toBasicStateStylingBlock(StaticImageDimensionStyle)
}
