/*
 * Turns a per-state progress indicator style block into a per-state background block by passing
 * it, with the background getter, to toBasicStateStylingBlock. Callers must handle a null result.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBackgroundModifier : (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>? {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<BackgroundStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, ProgressIndicatorBackgroundStyle)
}
