/*
 * Narrows a per-state block of close button styles to a block of dimension properties by passing
 * the shared helper the dimension selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CloseButtonOwnDimensionBlock : Function1<BasicStateStylingBlock<CloseButtonStyles>, BasicStateStylingBlock<DimensionStylingProperties>?> {

    /**
     * The mapper chooses the field read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>) =
        toBasicStateStylingBlock<CloseButtonStyles, DimensionStylingProperties>(
            ownStyle,
            mapper = CloseButtonDimensionStyle
        )
}
