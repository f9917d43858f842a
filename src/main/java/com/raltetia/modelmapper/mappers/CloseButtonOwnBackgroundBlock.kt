/*
 * Converts a close button's per-state styling block into a per-state block of background
 * properties, or null, by handing the work to a shared helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonOwnBackgroundBlock : (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {
    /**
     * The mapping itself comes from CloseButtonOwnBackgroundSelector, passed as the mapper
     * argument.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<BackgroundStylingProperties>? =
        toBasicStateStylingBlock(ownStyle,
            mapper = CloseButtonOwnBackgroundSelector,
        )
}
