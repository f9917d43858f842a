/*
 * Reads the dimension properties from a creative response's styles and returns null when that
 * style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseOwnDimensionSelector : (CreativeResponseStyles) -> DimensionStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): DimensionStylingProperties? = style.dimension
}
