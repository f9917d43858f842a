/*
 * Turns a per-state progress indicator style block into a per-state dimension block by passing it,
 * with the dimension getter, to toBasicStateStylingBlock. Callers must handle a null result.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorDimensionModifier : (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<DimensionStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ProgressIndicatorDimensionStyle)
}
