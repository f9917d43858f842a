/*
 * Converts a toggle-button state styling block into a block of nullable background properties by
 * passing BackgroundStyleMapper to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val BackgroundBlockMapper: (
    BasicStateStylingBlock<ToggleButtonStateTriggerStyle>,
) -> BasicStateStylingBlock<BackgroundStylingProperties?> = {
    it.toBasicStateStylingBlock(BackgroundStyleMapper)
}
