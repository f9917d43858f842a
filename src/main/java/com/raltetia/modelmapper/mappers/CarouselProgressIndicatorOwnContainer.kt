/*
 * Reads the same container field as CarouselProgressIndicatorContainer, so both mappers give an
 * identical result for any one style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorOwnContainer : Function1<DataImageCarouselIndicatorStyles, ContainerStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): ContainerStylingProperties = style.container
}
