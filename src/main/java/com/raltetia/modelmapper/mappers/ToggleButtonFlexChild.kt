/*
 * Reads the flex child styling from a ToggleButtonStateTriggerStyle, as a function value that
 * block mappers can pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonFlexChild : (ToggleButtonStateTriggerStyle) -> FlexChildStylingProperties? {
    override operator fun invoke(style: ToggleButtonStateTriggerStyle): FlexChildStylingProperties? =
        style.flexChild
}
