/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of container properties by passing it
 * to toBasicStateStylingBlock, with ProgressIndicatorItemContainer as the mapper; the result may
 * be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemContainerBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorItemContainer)
}
