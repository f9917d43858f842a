/*
 * Turns a BasicStateStylingBlock of ProgressIndicatorStyles into one of container properties by
 * passing it to toBasicStateStylingBlock, with ProgressIndicatorOwnContainer as the mapper; the
 * result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorOwnContainerBlock :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>) =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorOwnContainer)
}
