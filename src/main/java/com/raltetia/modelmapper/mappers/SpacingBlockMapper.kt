/*
 * Converts a toggle-button state styling block into a block of nullable spacing properties by
 * passing SpacingStyleMapper to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val SpacingBlockMapper: (
    BasicStateStylingBlock<ToggleButtonStateTriggerStyle>,
) -> BasicStateStylingBlock<SpacingStylingProperties?> = {
    it.toBasicStateStylingBlock(SpacingStyleMapper)
}
