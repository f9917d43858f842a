/*
 * Turns a styling block of progress control styles into one that carries only container
 * properties. It delegates to toBasicStateStylingBlock, with ProgressControlContainerStyleGetter
 * choosing the field.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerBlockMapper : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ): BasicStateStylingBlock<ContainerStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ProgressControlContainerStyleGetter)
    }
}
