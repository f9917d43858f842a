/*
 * Converts a creative response's per-state styling block into a per-state block of flex-child
 * properties, or null, through the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildBlock : (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    /**
     * The flex-child values are chosen by CreativeResponseFlexChildSelector, which is passed in as
     * the mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<FlexChildStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CreativeResponseFlexChildSelector,
        )
}
