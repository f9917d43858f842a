/*
 * Reads the container properties from a close button's styles and returns null when the style has
 * none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonOwnContainerSelector : (CloseButtonStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CloseButtonStyles): ContainerStylingProperties? = style.container
}
