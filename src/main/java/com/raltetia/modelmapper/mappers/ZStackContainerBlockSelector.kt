/*
 * Maps a z-stack state block to nullable container styling through ZStackContainerSelector, so a
 * pressed style with no container gives the same null as having no pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackContainerBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<ContainerStylingProperties?>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<ContainerStylingProperties?> = ownStyle.toBasicStateStylingBlock(ZStackContainerSelector)
}
