/*
 * Turns a data image's state styling block into a dimension styling block. It passes
 * DataImageDimensionStyle to the toBasicStateStylingBlock extension as the selector, and the
 * result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageDimensionBlock :
    (BasicStateStylingBlock<DataImageStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageStyles>
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageDimensionStyle)
}
