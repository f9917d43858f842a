/*
 * Turns a row's state styling block into a container block by applying RowContainerStylingSelector
 * to the default style and to the pressed style when one is present.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

internal object RowContainerBlockSelector : Lambda1<BasicStateStylingBlock<RowStyle>, BasicStateStylingBlock<ContainerStylingProperties>> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<RowStyle>
    ): BasicStateStylingBlock<ContainerStylingProperties> = ownStyle.toBasicStateStylingBlock(RowContainerStylingSelector)
}
