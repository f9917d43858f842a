/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only flex child
 * properties, using CarouselProgressIndicatorFlexChild as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CarouselProgressIndicatorFlexChildBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<FlexChildStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only chooses the flex child mapper
     * to give it.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorFlexChild)
}
