/*
 * Returns the border group of a carousel style as is. ImageCarouselBorderBlockMapper passes this
 * object as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselBorderStyleGetter : (DataImageCarouselStyles) -> BorderStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): BorderStylingProperties {
        return style.border
    }
}
