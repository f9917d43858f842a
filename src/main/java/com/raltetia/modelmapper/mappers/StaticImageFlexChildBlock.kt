/*
 * Maps a static-image styling block to a flex-child styling block by passing the
 * StaticImageFlexChildStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageFlexChildBlock : (BasicStateStylingBlock<StaticImageStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> by {
    it.toBasicStateStylingBlock(StaticImageFlexChildStyle)
}
