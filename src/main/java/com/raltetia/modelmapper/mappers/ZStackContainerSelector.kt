/*
 * Converts a z-stack style's container with toContainerStyling when it is present, and yields null
 * without calling it when the container is missing.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackContainerSelector : Lambda1<ZStackStyle, ContainerStylingProperties?> {
    override fun invoke(style: ZStackStyle): ContainerStylingProperties? = style.container?.toContainerStyling()
}
