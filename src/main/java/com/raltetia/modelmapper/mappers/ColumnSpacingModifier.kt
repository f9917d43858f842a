/*
 * Converts a column's BasicStateStylingBlock by passing ColumnSpacingSelector to
 * toBasicStateStylingBlock for spacing.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle

internal val ColumnSpacingModifier = { ownStyle: BasicStateStylingBlock<ColumnStyle> ->
    ownStyle.toBasicStateStylingBlock(ColumnSpacingSelector)
}
