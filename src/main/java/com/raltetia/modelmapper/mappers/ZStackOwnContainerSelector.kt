/*
 * Performs the same conversion as ZStackContainerSelector: it calls toContainerStyling on the
 * style's container, or gives null when the container is null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackOwnContainerSelector : Lambda1<ZStackStyle, ContainerStylingProperties?> {
    override fun invoke(style: ZStackStyle): ContainerStylingProperties? = style.container?.toContainerStyling()
}
