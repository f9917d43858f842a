/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only container
 * properties, using CarouselProgressIndicatorContainer as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorContainerBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<ContainerStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only chooses the container mapper
     * to give it.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorContainer)
}
