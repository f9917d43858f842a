/*
 * Narrows a per-state block of close button styles to a block of spacing properties by passing the
 * shared helper the spacing selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CloseButtonOwnSpacingBlock : Function1<BasicStateStylingBlock<CloseButtonStyles>, BasicStateStylingBlock<SpacingStylingProperties>?> {

    /**
     * The mapper chooses the field read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>) =
        toBasicStateStylingBlock<CloseButtonStyles, SpacingStylingProperties>(
            ownStyle,
            mapper = CloseButtonSpacingStyle
        )
}
