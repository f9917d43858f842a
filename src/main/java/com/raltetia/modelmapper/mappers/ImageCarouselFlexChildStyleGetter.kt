/*
 * Returns the flexChild group of a carousel style as is. ImageCarouselFlexChildBlockMapper passes
 * this object as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object ImageCarouselFlexChildStyleGetter : (DataImageCarouselStyles) -> FlexChildStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): FlexChildStylingProperties {
        return style.flexChild
    }
}
