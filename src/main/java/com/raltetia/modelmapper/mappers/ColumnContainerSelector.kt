/*
 * Reads a column style's container properties through a singleton function object, and the result
 * may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.ContainerStylingProperties

internal object ColumnContainerSelector : (ColumnStyle) -> ContainerStylingProperties? {
    override fun invoke(style: ColumnStyle) = style.container
}
