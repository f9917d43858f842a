/*
 * Function object that takes an IndicatorStyles and returns its nullable flexChild styling
 * unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemFlexChild :
    (IndicatorStyles) -> FlexChildStylingProperties? {

    override fun invoke(style: IndicatorStyles) = style.flexChild
}
