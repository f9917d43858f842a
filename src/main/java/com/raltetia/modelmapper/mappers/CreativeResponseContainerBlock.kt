/*
 * Converts a creative response's per-state styling block into a per-state block of container
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseContainerBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * The container values are chosen by CreativeResponseContainerSelector, which is passed in as
     * the mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<ContainerStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseContainerSelector,
        )
}
