/*
 * Turns a state styling block of ToggleButtonStateTriggerStyle into one of container properties by
 * handing it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonContainerBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * ToggleButtonContainer is passed as the function that reads the container from one
     * ToggleButtonStateTriggerStyle; the result may be null.
     */
    override operator fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<ContainerStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ToggleButtonContainer)
}
