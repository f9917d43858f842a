/*
 * Turns a per-state styling block of catalog response button styles into a block holding only
 * container properties. It does this by passing the container selector to the shared
 * toBasicStateStylingBlock helper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogResponseButtonOwnContainerBlock :
    Function1<BasicStateStylingBlock<CatalogResponseButtonStyles>, BasicStateStylingBlock<ContainerStylingProperties>?> {

    /**
     * The mapper argument picks which field is read from each style, and the result may be null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>) =
        toBasicStateStylingBlock<CatalogResponseButtonStyles, ContainerStylingProperties>(
            ownStyle,
            mapper = CatalogResponseButtonContainerStyle
        )
}
