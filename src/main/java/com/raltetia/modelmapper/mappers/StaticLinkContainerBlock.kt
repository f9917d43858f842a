/*
 * Turns a state styling block of StaticLinkStyles into one of container properties by handing it
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkContainerBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * StaticLinkContainer is passed as the function that reads the container from one
     * StaticLinkStyles; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<ContainerStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, StaticLinkContainer)
}
