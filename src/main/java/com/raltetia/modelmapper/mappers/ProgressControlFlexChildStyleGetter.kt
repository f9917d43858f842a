/*
 * Returns the flexChild group of a progress control style as is.
 * ProgressControlFlexChildBlockMapper uses it as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlFlexChildStyleGetter : (ProgressControlStyle) -> FlexChildStylingProperties {
    override fun invoke(
        style: ProgressControlStyle
    ): FlexChildStylingProperties {
        return style.flexChild
    }
}
