/*
 * Converts a column's BasicStateStylingBlock by passing ColumnBorderSelector to
 * toBasicStateStylingBlock for border styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle

internal val ColumnBorderModifier = { ownStyle: BasicStateStylingBlock<ColumnStyle> ->
    ownStyle.toBasicStateStylingBlock(ColumnBorderSelector)
}
