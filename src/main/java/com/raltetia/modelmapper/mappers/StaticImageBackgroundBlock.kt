/*
 * Maps a static-image styling block to a background styling block by passing the
 * StaticImageBackgroundStyle selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageBackgroundBlock : (BasicStateStylingBlock<StaticImageStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> by {
    it.toBasicStateStylingBlock(StaticImageBackgroundStyle)
}
