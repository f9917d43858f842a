/*
 * Converts a column's BasicStateStylingBlock by passing ColumnDimensionSelector to
 * toBasicStateStylingBlock for dimension styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle

internal val ColumnDimensionModifier = { ownStyle: BasicStateStylingBlock<ColumnStyle> ->
    ownStyle.toBasicStateStylingBlock(ColumnDimensionSelector)
}
