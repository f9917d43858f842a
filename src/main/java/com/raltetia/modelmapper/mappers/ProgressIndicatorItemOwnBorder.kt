/*
 * Function object that takes an IndicatorStyles and returns its nullable border styling unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnBorder : (IndicatorStyles) -> BorderStylingProperties? {

    override fun invoke(style: IndicatorStyles): BorderStylingProperties? = style.border
}
