/*
 * Maps a static-image styling block to a spacing styling block by passing the
 * StaticImageSpacingStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageSpacingBlock : (BasicStateStylingBlock<StaticImageStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> by {
    it.toBasicStateStylingBlock(StaticImageSpacingStyle)
}
