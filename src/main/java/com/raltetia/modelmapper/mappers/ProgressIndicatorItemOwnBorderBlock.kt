/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of border properties by passing it to
 * toBasicStateStylingBlock, with ProgressIndicatorItemOwnBorder as the mapper; the result may be
 * null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnBorderBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorItemOwnBorder)
}
