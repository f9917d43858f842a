/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only border
 * properties, using CarouselProgressIndicatorBorder as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBorderBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<BorderStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only picks the border mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorBorder)
}
