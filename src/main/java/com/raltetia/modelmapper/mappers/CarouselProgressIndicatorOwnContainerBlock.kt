/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only container
 * properties, using CarouselProgressIndicatorOwnContainer as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorOwnContainerBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<ContainerStylingProperties>> {
    /**
     * Its result matches CarouselProgressIndicatorContainerBlock, since both mappers read
     * style.container.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorOwnContainer)
}
