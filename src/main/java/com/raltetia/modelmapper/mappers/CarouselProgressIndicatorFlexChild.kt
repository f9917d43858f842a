/*
 * Pulls the flex child section out of a carousel progress indicator style, so it can be passed
 * anywhere a Function1 is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CarouselProgressIndicatorFlexChild : Function1<DataImageCarouselIndicatorStyles, FlexChildStylingProperties>  {
    override fun invoke(style: DataImageCarouselIndicatorStyles): FlexChildStylingProperties = style.flexChild
}
