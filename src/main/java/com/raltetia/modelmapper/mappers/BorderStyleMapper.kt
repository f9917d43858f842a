/*
 * Takes one toggle-button state style and returns its border properties, typed to allow null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val BorderStyleMapper: (
    ToggleButtonStateTriggerStyle,
) -> BorderStylingProperties? = { it.border }
