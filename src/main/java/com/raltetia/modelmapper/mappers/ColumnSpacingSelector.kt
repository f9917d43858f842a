/*
 * Reads a column style's spacing properties through a singleton function object, and the result
 * may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ColumnSpacingSelector : (ColumnStyle) -> SpacingStylingProperties? {
    override fun invoke(style: ColumnStyle) = style.spacing
}
