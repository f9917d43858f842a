/*
 * Converts a toggle-button state styling block into a block of nullable dimension properties by
 * passing DimensionStyleMapper to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val DimensionBlockMapper: (
    BasicStateStylingBlock<ToggleButtonStateTriggerStyle>,
) -> BasicStateStylingBlock<DimensionStylingProperties?> = {
    it.toBasicStateStylingBlock(DimensionStyleMapper)
}
