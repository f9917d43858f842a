/*
 * Maps a z-stack state block to a dimension block by applying ZStackDimensionSelector to the
 * default style and, if it is non-null, to the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackDimensionBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<DimensionStylingProperties>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<DimensionStylingProperties> = ownStyle.toBasicStateStylingBlock(ZStackDimensionSelector)
}
