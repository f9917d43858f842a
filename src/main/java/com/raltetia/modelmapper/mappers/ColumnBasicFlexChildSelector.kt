/*
 * Applies the column flex child selector to a column's basic state styling block, which gives a
 * block typed to flex child properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.FlexChildStylingProperties

internal object ColumnBasicFlexChildSelector :
    (BasicStateStylingBlock<ColumnStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties>? {
    /**
     * The result is nullable, so callers must handle the case where no block comes back.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ColumnStyle>) =
        toBasicStateStylingBlock(ownStyle, ColumnFlexChildSelector)
}
