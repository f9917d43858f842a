/*
 * Takes one toggle-button state style and returns its dimension properties, typed to allow null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val DimensionStyleMapper: (
    ToggleButtonStateTriggerStyle,
) -> DimensionStylingProperties? = { it.dimension }
