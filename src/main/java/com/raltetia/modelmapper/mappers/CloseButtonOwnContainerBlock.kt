/*
 * Converts a close button's per-state styling block into a per-state block of container
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonOwnContainerBlock : (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * CloseButtonOwnContainerSelector is passed as the mapper that extracts container values.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<ContainerStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CloseButtonOwnContainerSelector,
        )
}
