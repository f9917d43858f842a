/*
 * Converts a creative response's per-state styling block into a per-state block of border
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseOwnBorderBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    /**
     * The border values are chosen by CreativeResponseOwnBorderSelector, which is passed in as the
     * mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<BorderStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseOwnBorderSelector,
        )
}
