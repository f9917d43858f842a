/*
 * Converts a close button's per-state styling block into a per-state block of border properties,
 * or null, by reusing the shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonOwnBorderBlock : (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    /**
     * CloseButtonOwnBorderSelector is supplied as the mapper that picks border values.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<BorderStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CloseButtonOwnBorderSelector,
        )
}
