/*
 * Turns a state styling block of StaticLinkStyles into one of spacing properties by handing it to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkSpacingBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>? {
    /**
     * StaticLinkSpacing is passed as the function that reads the spacing from one
     * StaticLinkStyles; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<SpacingStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkSpacing)
}
