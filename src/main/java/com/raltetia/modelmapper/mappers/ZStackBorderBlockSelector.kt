/*
 * Maps a z-stack state block to a border block by running ZStackBorderSelector on the default
 * style, and on the pressed style only when pressed is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBorderBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<BorderStylingProperties>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<BorderStylingProperties> = ownStyle.toBasicStateStylingBlock(ZStackBorderSelector)
}
