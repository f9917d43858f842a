/*
 * Converts a row's BasicStateStylingBlock by passing RowDimensionSelector to
 * toBasicStateStylingBlock for dimension styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowDimensionModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowDimensionSelector)
}
