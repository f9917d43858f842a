/*
 * Turns a state styling block of StaticLinkStyles into one of flex child properties by handing it
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkFlexChildBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    /**
     * StaticLinkFlexChild is passed as the function that reads the flex child part from one
     * StaticLinkStyles; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<FlexChildStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkFlexChild)
}
