/*
 * Converts a row's BasicStateStylingBlock by passing RowSpacingSelector to
 * toBasicStateStylingBlock for spacing styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowSpacingModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowSpacingSelector)
}
