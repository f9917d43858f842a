/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of background properties by passing
 * it to toBasicStateStylingBlock, with ProgressIndicatorItemOwnBackground as the mapper; the
 * result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnBackgroundBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorItemOwnBackground)
}
