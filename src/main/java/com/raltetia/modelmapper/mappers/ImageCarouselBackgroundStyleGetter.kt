/*
 * Reads the background group from a carousel style and returns it as is.
 * ImageCarouselBackgroundBlockMapper hands this object to toBasicStateStylingBlock to pick that
 * group.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselBackgroundStyleGetter : (DataImageCarouselStyles) -> BackgroundStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): BackgroundStylingProperties {
        return style.background
    }
}
