/*
 * Turns a state-aware styling block of catalog response button styles into one holding only
 * container properties, using CatalogResponseButtonContainer as the mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogResponseButtonContainerBlock : Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<ContainerStylingProperties>> {
    /**
     * toBasicStateStylingBlock does the conversion; this object only picks the container mapper.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonContainer)
}
