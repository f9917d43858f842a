/*
 * Turns a state styling block of StaticLinkStyles into one of background properties by handing it
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBackgroundBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {
    /**
     * StaticLinkBackground is passed as the function that reads the background from one
     * StaticLinkStyles; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<BackgroundStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkBackground)
}
