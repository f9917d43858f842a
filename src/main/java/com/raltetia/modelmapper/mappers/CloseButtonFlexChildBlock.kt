/*
 * Narrows a per-state block of close button styles to a block of flex-child properties by passing
 * the shared helper the flex-child selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CloseButtonFlexChildBlock :
    Function1<BasicStateStylingBlock<CloseButtonStyles>, BasicStateStylingBlock<FlexChildStylingProperties>?> {

    /**
     * The mapper chooses the field read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>) =
        toBasicStateStylingBlock<CloseButtonStyles, FlexChildStylingProperties>(
            ownStyle,
            mapper = CloseButtonFlexChildStyle
        )
}
