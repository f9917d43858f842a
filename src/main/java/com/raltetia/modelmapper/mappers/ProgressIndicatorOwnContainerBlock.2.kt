package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles

/**
 * Function object, usable wherever a block mapping is expected; hands ProgressIndicatorContainer
 * to toBasicStateStylingBlock as the selector.
 */
internal object ProgressIndicatorOwnContainerBlock : (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override operator fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorContainer)
}
