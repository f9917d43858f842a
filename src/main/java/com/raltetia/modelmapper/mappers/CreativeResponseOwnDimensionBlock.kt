/*
 * Converts a creative response's per-state styling block into a per-state block of dimension
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseOwnDimensionBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>? {
    /**
     * The dimension values are chosen by CreativeResponseOwnDimensionSelector, which is passed in
     * as the mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<DimensionStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseOwnDimensionSelector,
        )
}
