/*
 * Converts a creative response's per-state styling block into a per-state block of spacing
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CreativeResponseOwnSpacingBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>? {
    /**
     * The spacing values are chosen by CreativeResponseOwnSpacingSelector, which is passed in as
     * the mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<SpacingStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseOwnSpacingSelector,
        )
}
