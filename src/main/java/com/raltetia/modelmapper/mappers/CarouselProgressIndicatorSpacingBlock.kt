/*
 * Turns a state-aware styling block of carousel indicator styles into one holding only spacing
 * properties, using CarouselProgressIndicatorSpacing as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CarouselProgressIndicatorSpacingBlock : Function1<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>, BasicStateStylingBlock<SpacingStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only picks the spacing mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorSpacing)
}
