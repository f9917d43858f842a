/*
 * Reads the border properties from a close button's styles and returns null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonOwnBorderSelector : (CloseButtonStyles) -> BorderStylingProperties? {
    override fun invoke(style: CloseButtonStyles): BorderStylingProperties? = style.border
}
