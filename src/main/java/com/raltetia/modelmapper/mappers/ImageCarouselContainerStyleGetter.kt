/*
 * Returns the container group of a carousel style as is. It reads the same field as
 * ImageCarouselOwnContainerStyleGetter.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object ImageCarouselContainerStyleGetter : (DataImageCarouselStyles) -> ContainerStylingProperties {
    override fun invoke(
        style: DataImageCarouselStyles,
    ): ContainerStylingProperties {
        return style.container
    }
}
