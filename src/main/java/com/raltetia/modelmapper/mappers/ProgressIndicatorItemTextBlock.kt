/*
 * Turns a BasicStateStylingBlock of IndicatorStyles, here named indicatorStyles, into one of text
 * properties by passing it to toBasicStateStylingBlock, with ProgressIndicatorItemText as the
 * mapper; the result is nullable.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.TextStylingProperties

internal object ProgressIndicatorItemTextBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<TextStylingProperties>? {

    override fun invoke(indicatorStyles: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<TextStylingProperties>? =
        toBasicStateStylingBlock(indicatorStyles, mapper = ProgressIndicatorItemText)
}
