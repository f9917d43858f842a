/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only background
 * properties, using CarouselProgressIndicatorBackground as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBackgroundBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<BackgroundStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only chooses the background mapper
     * to give it.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorBackground)
}
