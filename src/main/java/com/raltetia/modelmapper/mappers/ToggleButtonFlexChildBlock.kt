/*
 * Turns a state styling block of ToggleButtonStateTriggerStyle into one of flex child properties
 * by handing it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonFlexChildBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    /**
     * ToggleButtonFlexChild is passed as the function that reads the flex child part from one
     * ToggleButtonStateTriggerStyle; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<FlexChildStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ToggleButtonFlexChild)
}
