/*
 * Converts a column's BasicStateStylingBlock by passing ColumnBackgroundSelector to
 * toBasicStateStylingBlock, so only background is kept.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle

internal val ColumnBackgroundModifier = { ownStyle: BasicStateStylingBlock<ColumnStyle> ->
    ownStyle.toBasicStateStylingBlock(ColumnBackgroundSelector)
}
