/*
 * Returns the spacing group of a carousel style as is. ImageCarouselSpacingBlockMapper passes this
 * object as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ImageCarouselSpacingStyleGetter : (DataImageCarouselStyles) -> SpacingStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): SpacingStylingProperties {
        return style.spacing
    }
}
