/*
 * Turns a styling block of image carousel styles into one that carries only border properties. It
 * delegates to toBasicStateStylingBlock, with ImageCarouselBorderStyleGetter choosing the field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselBorderBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<BorderStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselBorderStyleGetter)
    }
}
