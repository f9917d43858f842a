/*
 * Converts a row's BasicStateStylingBlock by passing RowFlexChildSelector to
 * toBasicStateStylingBlock for flexChild styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowFlexChildModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowFlexChildSelector)
}
