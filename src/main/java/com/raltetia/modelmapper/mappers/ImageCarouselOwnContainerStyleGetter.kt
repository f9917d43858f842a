/*
 * Returns the container group of a carousel style, the same field that
 * ImageCarouselContainerStyleGetter reads. ImageCarouselOwnContainerBlockMapper uses it as its
 * selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselOwnContainerStyleGetter : (DataImageCarouselStyles) -> ContainerStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): ContainerStylingProperties {
        return style.container
    }
}
