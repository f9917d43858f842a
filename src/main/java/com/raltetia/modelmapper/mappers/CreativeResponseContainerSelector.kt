/*
 * Reads the container properties from a creative response's styles and returns null when that
 * style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseContainerSelector : (CreativeResponseStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): ContainerStylingProperties? = style.container
}
