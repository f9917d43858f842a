/*
 * Maps a static-icon styling block to a background styling block by passing the
 * StaticIconBackgroundStyle function object to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBackgroundBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconBackgroundStyle)
}
