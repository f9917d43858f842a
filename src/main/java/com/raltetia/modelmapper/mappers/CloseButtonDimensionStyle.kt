/*
 * Selects the dimension part of a close button's styles as a function object that can be passed as
 * a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CloseButtonDimensionStyle :
    Function1<CloseButtonStyles, DimensionStylingProperties?> {

    /**
     * Returns the field unchanged, null when absent.
     */
    override fun invoke(style: CloseButtonStyles): DimensionStylingProperties? =
        style.dimension
}
