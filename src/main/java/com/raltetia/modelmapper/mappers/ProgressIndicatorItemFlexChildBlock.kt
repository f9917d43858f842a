/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of flex-child properties by passing
 * it to toBasicStateStylingBlock, with ProgressIndicatorItemFlexChild as the positional mapper;
 * the result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemFlexChildBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, ProgressIndicatorItemFlexChild)
}
