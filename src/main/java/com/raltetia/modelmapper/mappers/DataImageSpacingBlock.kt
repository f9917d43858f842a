/*
 * Turns a data image's state styling block into a spacing styling block. It passes
 * DataImageSpacingStyle to the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object DataImageSpacingBlock :
    (BasicStateStylingBlock<DataImageStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageStyles>
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageSpacingStyle)
}
