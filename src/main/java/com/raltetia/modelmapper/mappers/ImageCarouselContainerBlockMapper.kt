/*
 * Turns a styling block of image carousel styles into one that carries only container properties.
 * It delegates to toBasicStateStylingBlock, with ImageCarouselContainerStyleGetter choosing the
 * field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselContainerBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselContainerStyleGetter)
    }
}
