/*
 * Maps a z-stack state block to a spacing block by running ZStackSpacingSelector on the default
 * style, and on the pressed style only when pressed is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackSpacingBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<SpacingStylingProperties>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<SpacingStylingProperties> = ownStyle.toBasicStateStylingBlock(ZStackSpacingSelector)
}
