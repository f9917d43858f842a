/*
 * Takes one toggle-button state style and returns its container properties, typed to allow null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val ContainerStyleMapper: (
    ToggleButtonStateTriggerStyle,
) -> ContainerStylingProperties? = { it.container }
