/*
 * Turns a styling block of image carousel styles into one that carries only spacing properties. It
 * delegates to toBasicStateStylingBlock, with ImageCarouselSpacingStyleGetter choosing the field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ImageCarouselSpacingBlockMapper : (
    BasicStateStylingBlock<DataImageCarouselStyles>,
) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>,
    ): BasicStateStylingBlock<SpacingStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ImageCarouselSpacingStyleGetter)
    }
}
