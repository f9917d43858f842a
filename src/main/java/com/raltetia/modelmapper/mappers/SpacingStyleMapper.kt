/*
 * Takes one toggle-button state style and returns its spacing properties, typed to allow null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal val SpacingStyleMapper: (ToggleButtonStateTriggerStyle) -> SpacingStylingProperties? =
    { it.spacing }
