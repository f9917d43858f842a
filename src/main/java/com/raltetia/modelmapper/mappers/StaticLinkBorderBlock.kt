/*
 * Turns a state styling block of StaticLinkStyles into one of border properties by handing it to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBorderBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    /**
     * StaticLinkBorder is passed as the function that reads the border from one StaticLinkStyles;
     * the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<BorderStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkBorder)
}
