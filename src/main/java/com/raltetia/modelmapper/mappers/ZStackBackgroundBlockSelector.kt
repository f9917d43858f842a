/*
 * Builds a block of nullable background properties from a z-stack state block by applying
 * ZStackBackgroundSelector to the default style and, when present, the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ZStackStyle

internal object ZStackBackgroundBlockSelector : Lambda1<BasicStateStylingBlock<ZStackStyle>, BasicStateStylingBlock<BackgroundStylingProperties?>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<BackgroundStylingProperties?> = ownStyle.toBasicStateStylingBlock(ZStackBackgroundSelector)
}
