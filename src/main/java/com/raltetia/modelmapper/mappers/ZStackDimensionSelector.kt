/*
 * Returns the dimension properties held on a z-stack style, with no conversion or null handling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackDimensionSelector : Lambda1<ZStackStyle, DimensionStylingProperties> {
    override fun invoke(style: ZStackStyle): DimensionStylingProperties = style.dimension
}
