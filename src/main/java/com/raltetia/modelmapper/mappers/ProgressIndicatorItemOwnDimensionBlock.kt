/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of dimension properties by passing it
 * to toBasicStateStylingBlock, with ProgressIndicatorItemOwnDimension as the mapper; the result
 * may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnDimensionBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorItemOwnDimension)
}
