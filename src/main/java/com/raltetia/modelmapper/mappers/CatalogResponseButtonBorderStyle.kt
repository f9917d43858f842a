/*
 * Selects the border part of a catalog response button's styles as a function object that can be
 * passed as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

internal object CatalogResponseButtonBorderStyle :
    Function1<CatalogResponseButtonStyles, BorderStylingProperties?> {
    /**
     * Returns the field unchanged, null when no border is set.
     */
    override fun invoke(style: CatalogResponseButtonStyles): BorderStylingProperties? = style.border
}
