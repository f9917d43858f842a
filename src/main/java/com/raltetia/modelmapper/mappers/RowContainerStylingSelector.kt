/*
 * Picks the container properties out of a row style, returning the style's own container field
 * unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

internal object RowContainerStylingSelector : Lambda1<RowStyle, ContainerStylingProperties> {
    override fun invoke(style: RowStyle): ContainerStylingProperties = style.container
}
