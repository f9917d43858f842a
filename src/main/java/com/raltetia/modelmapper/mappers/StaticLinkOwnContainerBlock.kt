/*
 * Turns a state styling block of StaticLinkStyles into one of container properties by handing it
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkOwnContainerBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * StaticLinkOwnContainer is passed as the reading function, so the output matches
     * StaticLinkContainerBlock for the same input; it may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<ContainerStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkOwnContainer)
}
