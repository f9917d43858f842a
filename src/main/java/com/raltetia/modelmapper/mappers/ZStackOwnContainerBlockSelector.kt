/*
 * Maps a z-stack state block to nullable container styling through ZStackOwnContainerSelector,
 * which performs the same container conversion as ZStackContainerSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackOwnContainerBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<ContainerStylingProperties?>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<ContainerStylingProperties?> = ownStyle.toBasicStateStylingBlock(ZStackOwnContainerSelector)
}
