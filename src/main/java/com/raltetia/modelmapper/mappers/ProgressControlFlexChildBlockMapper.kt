/*
 * Turns a styling block of progress control styles into one that carries only flex-child
 * properties. It delegates to toBasicStateStylingBlock, with ProgressControlFlexChildStyleGetter
 * choosing the field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlFlexChildBlockMapper: (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ): BasicStateStylingBlock<FlexChildStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ProgressControlFlexChildStyleGetter)
    }
}
