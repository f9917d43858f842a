/*
 * Pulls the container section out of a carousel progress indicator style, so it can be passed
 * anywhere a Function1 is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorContainer : Function1<DataImageCarouselIndicatorStyles, ContainerStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): ContainerStylingProperties = style.container
}
