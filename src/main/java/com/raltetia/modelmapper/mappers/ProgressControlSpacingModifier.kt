/*
 * Maps a per-state progress control style block to a per-state spacing block through the extension
 * form of toBasicStateStylingBlock, with ProgressControlSpacingStyleGetter as the getter. The
 * declared result is non-null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressControlSpacingModifier : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressControlSpacingStyleGetter)
}
