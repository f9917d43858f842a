/*
 * Turns a state styling block of StaticLinkStyles into one of dimension properties by handing it
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkDimensionBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>? {
    /**
     * StaticLinkDimension is passed as the function that reads the dimension from one
     * StaticLinkStyles; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<DimensionStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkDimension)
}
