/*
 * Returns the container group of a progress control style as is.
 * ProgressControlContainerBlockMapper uses it as its field selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerStyleGetter : (ProgressControlStyle) -> ContainerStylingProperties {
    override fun invoke(
        style: ProgressControlStyle
    ): ContainerStylingProperties {
        return style.container
    }
}
