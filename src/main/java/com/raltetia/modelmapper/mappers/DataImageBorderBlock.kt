/*
 * Turns a data image's state styling block into a border styling block. It passes
 * DataImageBorderStyle to the toBasicStateStylingBlock extension, and the result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageStyles

internal object DataImageBorderBlock :
    (BasicStateStylingBlock<DataImageStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageStyles>
    ): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageBorderStyle)
}
