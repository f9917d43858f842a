/*
 * Narrows a per-state block of close button styles to a block of container properties by passing
 * the shared helper the container selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonContainerBlock : Function1<BasicStateStylingBlock<CloseButtonStyles>, BasicStateStylingBlock<ContainerStylingProperties>?> {

    /**
     * The mapper chooses the field read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>) =
        toBasicStateStylingBlock<CloseButtonStyles, ContainerStylingProperties>(
            ownStyle,
            mapper = CloseButtonContainerStyle
        )
}
