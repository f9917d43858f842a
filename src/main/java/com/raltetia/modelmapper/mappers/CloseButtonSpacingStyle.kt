/*
 * Selects the spacing part of a close button's styles as a function object that can be passed as a
 * mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CloseButtonSpacingStyle :
    Function1<CloseButtonStyles, SpacingStylingProperties?> {

    /**
     * Returns the field unchanged, null when absent.
     */
    override fun invoke(style: CloseButtonStyles): SpacingStylingProperties? =
        style.spacing
}
