/*
 * Selects the background part of a close button's styles as a function object that can be passed
 * as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBackgroundStyle :
    Function1<CloseButtonStyles, BackgroundStylingProperties?> {

    /**
     * Returns the field unchanged, null when absent.
     */
    override fun invoke(style: CloseButtonStyles): BackgroundStylingProperties? =
        style.background
}
