/*
 * Turns a styling block of image carousel styles into one that carries only background properties.
 * As an object implementing a function type, it can be passed wherever that function is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselBackgroundBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<BackgroundStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselBackgroundStyleGetter)
    }
}
