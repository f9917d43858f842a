/*
 * Pulls the spacing section out of a carousel progress indicator style, exposed as a Function1 for
 * mapping code.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CarouselProgressIndicatorSpacing : Function1<DataImageCarouselIndicatorStyles, SpacingStylingProperties> {
    override fun invoke(style: DataImageCarouselIndicatorStyles): SpacingStylingProperties = style.spacing
}
