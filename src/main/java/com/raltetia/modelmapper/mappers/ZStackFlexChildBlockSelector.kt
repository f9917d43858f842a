/*
 * Maps a z-stack state block to a flex-child block by applying ZStackFlexChildSelector to the
 * default style and, if it is non-null, to the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackFlexChildBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<FlexChildStylingProperties>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<FlexChildStylingProperties> = ownStyle.toBasicStateStylingBlock(ZStackFlexChildSelector)
}
