/*
 * Turns a styling block of image carousel styles into one that carries only dimension properties.
 * It delegates to toBasicStateStylingBlock, with ImageCarouselDimensionStyleGetter choosing the
 * field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object ImageCarouselDimensionBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<DimensionStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselDimensionStyleGetter)
    }
}
