/*
 * Function object that takes an IndicatorStyles and returns its nullable dimension styling
 * unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnDimension : (IndicatorStyles) -> DimensionStylingProperties? {

    override fun invoke(style: IndicatorStyles) =
        style.dimension
}
