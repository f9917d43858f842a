/*
 * Selects the spacing part of a catalog response button's styles as a function object that can be
 * passed as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogResponseButtonSpacingStyle :
    Function1<CatalogResponseButtonStyles, SpacingStylingProperties?> {
    /**
     * Returns the field unchanged, null when no spacing is set.
     */
    override fun invoke(style: CatalogResponseButtonStyles): SpacingStylingProperties? = style.spacing
}
