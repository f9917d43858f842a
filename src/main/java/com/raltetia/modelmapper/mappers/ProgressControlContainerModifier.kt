/*
 * Maps a per-state progress control style block to a per-state container block through the
 * extension form of toBasicStateStylingBlock. Unlike the background and border mappers, its
 * declared result is non-null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerModifier : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            ProgressControlContainerStyle
        )
}
