/*
 * Selector that returns the dimension properties of a data image style. DataImageDimensionBlock
 * passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageDimensionStyle : (DataImageStyles) -> DimensionStylingProperties {
    override fun invoke(style: DataImageStyles): DimensionStylingProperties = style.dimension
}
