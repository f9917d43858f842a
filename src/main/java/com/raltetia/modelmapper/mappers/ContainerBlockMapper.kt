/*
 * Converts a toggle-button state styling block into a block of nullable container properties by
 * passing ContainerStyleMapper to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val ContainerBlockMapper: (
    BasicStateStylingBlock<ToggleButtonStateTriggerStyle>,
) -> BasicStateStylingBlock<ContainerStylingProperties?> = {
    it.toBasicStateStylingBlock(ContainerStyleMapper)
}
