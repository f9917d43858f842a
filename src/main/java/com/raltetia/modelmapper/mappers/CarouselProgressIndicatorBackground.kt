/*
 * Pulls the background section out of a carousel progress indicator style, so it can be passed
 * anywhere a Function1 is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBackground : Function1<DataImageCarouselIndicatorStyles, BackgroundStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): BackgroundStylingProperties = style.background
}
