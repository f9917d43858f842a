/*
 * Turns a per-state progress control style block into a per-state border block by passing it, with
 * the border getter, to toBasicStateStylingBlock. Callers must handle a null result.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBorderModifier : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<BorderStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ProgressControlBorderStyle)
}
