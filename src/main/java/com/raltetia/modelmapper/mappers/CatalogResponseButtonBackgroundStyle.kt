/*
 * Selects the background part of a catalog response button's styles as a function object that can
 * be passed wherever a mapper is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

internal object CatalogResponseButtonBackgroundStyle :
    Function1<CatalogResponseButtonStyles, BackgroundStylingProperties?> {
    /**
     * Returns the field as it is, so null when the styles carry no background.
     */
    override fun invoke(style: CatalogResponseButtonStyles): BackgroundStylingProperties? =
        style.background
}
