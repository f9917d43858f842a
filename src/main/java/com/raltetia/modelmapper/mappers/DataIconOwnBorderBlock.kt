/*
 * Maps a data icon's state styling block to a border styling block by passing it, with
 * DataIconBorderSelector, to toBasicStateStylingBlock. Unlike the other block mappers here, the
 * result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataIconStyles

internal object DataIconOwnBorderBlock :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<BorderStylingProperties>? {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataIconStyles>
    ): BasicStateStylingBlock<BorderStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, DataIconBorderSelector)
}
