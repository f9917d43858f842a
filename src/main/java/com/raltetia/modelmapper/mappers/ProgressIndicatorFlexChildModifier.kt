/*
 * Turns a per-state progress indicator style block into a per-state flex child block by passing
 * it, with the flex child getter, to toBasicStateStylingBlock. Callers must handle a null result.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorFlexChildModifier : (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<FlexChildStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ProgressIndicatorFlexChildStyle)
}
