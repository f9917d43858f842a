/*
 * Maps a static-icon styling block to a spacing styling block by passing the
 * StaticIconSpacingStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconSpacingBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> by {
    it.toBasicStateStylingBlock(StaticIconSpacingStyle)
}
