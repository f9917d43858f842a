/*
 * Converts a creative response's per-state styling block into a per-state block of background
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseOwnBackgroundBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {
    /**
     * The background values are chosen by CreativeResponseOwnBackgroundSelector, which is passed
     * in as the mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<BackgroundStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseOwnBackgroundSelector,
        )
}
