/*
 * Converts a column's BasicStateStylingBlock by passing ColumnContainerSelector to
 * toBasicStateStylingBlock for container styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle

internal val ColumnContainerModifier = { ownStyle: BasicStateStylingBlock<ColumnStyle> ->
    ownStyle.toBasicStateStylingBlock(ColumnContainerSelector)
}
