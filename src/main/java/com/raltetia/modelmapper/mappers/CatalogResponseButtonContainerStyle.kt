/*
 * Selects the container part of a catalog response button's styles as a function object that can
 * be passed as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogResponseButtonContainerStyle :
    Function1<CatalogResponseButtonStyles, ContainerStylingProperties?> {
    /**
     * Returns the field unchanged, null when no container is set.
     */
    override fun invoke(style: CatalogResponseButtonStyles): ContainerStylingProperties? = style.container
}
