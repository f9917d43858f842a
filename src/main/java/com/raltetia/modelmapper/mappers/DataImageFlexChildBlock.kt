/*
 * Turns a data image's state styling block into a flex-child styling block. It passes
 * DataImageFlexChildStyle to the toBasicStateStylingBlock extension as the selector, and the
 * result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object DataImageFlexChildBlock :
    (BasicStateStylingBlock<DataImageStyles>) -> 
    BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageStyles>
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageFlexChildStyle)
}
