/*
 * Returns the dimension group of a carousel style as is. ImageCarouselDimensionBlockMapper passes
 * this object as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object ImageCarouselDimensionStyleGetter : (DataImageCarouselStyles) -> DimensionStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): DimensionStylingProperties {
        return style.dimension
    }
}
