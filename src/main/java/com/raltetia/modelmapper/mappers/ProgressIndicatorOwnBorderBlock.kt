/*
 * Turns a BasicStateStylingBlock of ProgressIndicatorStyles into one of border properties by
 * passing it to toBasicStateStylingBlock, with ProgressIndicatorOwnBorder as the mapper; the
 * result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorOwnBorderBlock :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorOwnBorder)
}
