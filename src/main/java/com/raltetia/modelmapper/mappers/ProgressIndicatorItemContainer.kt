/*
 * Function object that takes an IndicatorStyles and returns its nullable container styling
 * unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemContainer :
    (IndicatorStyles) -> ContainerStylingProperties? {

    override fun invoke(style: IndicatorStyles) = style.container
}
