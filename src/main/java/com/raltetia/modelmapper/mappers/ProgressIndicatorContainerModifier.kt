/*
 * Maps a per-state progress indicator style block to a per-state container block through the
 * extension form of toBasicStateStylingBlock. Its declared result is non-null, unlike the
 * indicator's other mappers.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorContainerModifier : (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            ProgressIndicatorContainerStyle
        )
}
