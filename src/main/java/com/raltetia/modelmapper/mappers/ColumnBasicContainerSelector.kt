/*
 * Applies the column container selector to a column's basic state styling block, which gives a
 * block typed to container properties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.ContainerStylingProperties

internal object ColumnBasicContainerSelector :
    (BasicStateStylingBlock<ColumnStyle>) -> BasicStateStylingBlock<ContainerStylingProperties>? {
    /**
     * Calls toBasicStateStylingBlock on the block itself, with the selector as its only argument.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ColumnStyle>) =
        ownStyle.toBasicStateStylingBlock(ColumnContainerSelector)
}
