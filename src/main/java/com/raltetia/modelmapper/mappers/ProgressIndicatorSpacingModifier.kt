/*
 * Turns a per-state progress indicator style block into a per-state spacing block through the
 * two-argument toBasicStateStylingBlock. Unlike the control's spacing mapper, the result may be
 * null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorSpacingModifier : (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<SpacingStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ProgressIndicatorSpacingStyle)
}
