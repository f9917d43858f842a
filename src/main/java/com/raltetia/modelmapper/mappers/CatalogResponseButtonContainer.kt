/*
 * Pulls the container section out of a catalog response button style, exposed as a Function1 for
 * mapping code.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogResponseButtonContainer : Function1<CatalogResponseButtonStyles, ContainerStylingProperties> {
    override fun invoke(style: CatalogResponseButtonStyles): ContainerStylingProperties = style.container
}
