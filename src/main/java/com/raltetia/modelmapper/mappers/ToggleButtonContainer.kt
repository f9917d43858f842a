/*
 * Reads the container styling from a ToggleButtonStateTriggerStyle, as a function value that block
 * mappers can pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonContainer : (ToggleButtonStateTriggerStyle) -> ContainerStylingProperties? {
    override operator fun invoke(style: ToggleButtonStateTriggerStyle): ContainerStylingProperties? =
        style.container
}
