/*
 * Converts a row's BasicStateStylingBlock by passing RowBackgroundSelector to
 * toBasicStateStylingBlock for background.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowBackgroundModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowBackgroundSelector)
}
