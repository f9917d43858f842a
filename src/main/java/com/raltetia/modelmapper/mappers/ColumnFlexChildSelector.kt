/*
 * Reads a column style's flex child properties through a singleton function object, and the result
 * may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.FlexChildStylingProperties

internal object ColumnFlexChildSelector : (ColumnStyle) -> FlexChildStylingProperties? {
    override fun invoke(style: ColumnStyle) = style.flexChild
}
