/*
 * Pulls the border section out of a carousel progress indicator style, exposed as a Function1 for
 * mapping code.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBorder : Function1<DataImageCarouselIndicatorStyles, BorderStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): BorderStylingProperties = style.border
}
