/*
 * Selects the flex-child part of a close button's styles as a function object that can be passed
 * as a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CloseButtonFlexChildStyle : Function1<CloseButtonStyles, FlexChildStylingProperties?> {
    /**
     * Returns the field unchanged, null when absent.
     */
    override fun invoke(style: CloseButtonStyles): FlexChildStylingProperties? = style.flexChild
}
