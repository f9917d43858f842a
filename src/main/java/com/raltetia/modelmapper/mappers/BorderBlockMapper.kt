/*
 * Converts a toggle-button state styling block into a block of nullable border properties by
 * passing BorderStyleMapper to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val BorderBlockMapper: (
    BasicStateStylingBlock<ToggleButtonStateTriggerStyle>,
) -> BasicStateStylingBlock<BorderStylingProperties?> = {
    it.toBasicStateStylingBlock(BorderStyleMapper)
}
