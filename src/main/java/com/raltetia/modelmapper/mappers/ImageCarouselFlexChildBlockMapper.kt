/*
 * Turns a styling block of image carousel styles into one that carries only flex-child properties.
 * It delegates to toBasicStateStylingBlock, with ImageCarouselFlexChildStyleGetter choosing the
 * field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object ImageCarouselFlexChildBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<FlexChildStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselFlexChildStyleGetter)
    }
}
