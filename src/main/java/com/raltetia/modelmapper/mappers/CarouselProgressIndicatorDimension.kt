/*
 * Pulls the dimension section out of a carousel progress indicator style, so it can be passed
 * anywhere a Function1 is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CarouselProgressIndicatorDimension : Function1<DataImageCarouselIndicatorStyles, DimensionStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): DimensionStylingProperties = style.dimension
}
