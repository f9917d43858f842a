/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only dimension
 * properties, using CarouselProgressIndicatorDimension as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CarouselProgressIndicatorDimensionBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<DimensionStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only chooses the dimension mapper
     * to give it.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorDimension)
}
