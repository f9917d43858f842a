/*
 * Takes one toggle-button state style and returns its background properties, typed to allow null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val BackgroundStyleMapper: (
    ToggleButtonStateTriggerStyle,
) -> BackgroundStylingProperties? = { it.background }
