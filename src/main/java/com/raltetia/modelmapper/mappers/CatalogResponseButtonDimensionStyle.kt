/*
 * Selects the dimension part of a catalog response button's styles as a function object that can
 * be passed as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CatalogResponseButtonDimensionStyle :
    Function1<CatalogResponseButtonStyles, DimensionStylingProperties?> {
    /**
     * Returns the field unchanged, null when no dimension is set.
     */
    override fun invoke(style: CatalogResponseButtonStyles): DimensionStylingProperties? =
        style.dimension
}
