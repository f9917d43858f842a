/*
 * Function object that takes a ProgressIndicatorStyles, not an item's IndicatorStyles, and returns
 * its nullable border styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorOwnBorder : (ProgressIndicatorStyles) -> BorderStylingProperties? {

    override fun invoke(style: ProgressIndicatorStyles) = style.border
}
