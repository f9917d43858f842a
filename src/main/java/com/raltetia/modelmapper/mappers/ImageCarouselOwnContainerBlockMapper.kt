/*
 * Turns a styling block of image carousel styles into a container-properties block through
 * ImageCarouselOwnContainerStyleGetter. That getter reads the same container field that
 * ImageCarouselContainerBlockMapper uses.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselOwnContainerBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselOwnContainerStyleGetter)
    }
}
