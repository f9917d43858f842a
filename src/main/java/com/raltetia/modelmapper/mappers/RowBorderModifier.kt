/*
 * Converts a row's BasicStateStylingBlock by passing RowBorderSelector to toBasicStateStylingBlock
 * for border styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowBorderModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowBorderSelector)
}
