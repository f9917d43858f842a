/*
 * Converts phone-number states into the design library's toggle and button states; going through
 * ToggleState loses the error, while the direct button mapping keeps it.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ToggleState

fun PhoneNumberState.toToggleState(): ToggleState = when (this) {
    PhoneNumberState.Disabled -> ToggleState.Disabled
    // An error still gives an enabled toggle, the same as Enabled.
    PhoneNumberState.Enabled,
    is PhoneNumberState.Error,
    -> ToggleState.Enabled
}

fun ToggleState.toButtonState(): ButtonState2 = when (this) {
    ToggleState.Disabled -> ButtonState2.Disabled
    else -> ButtonState2.Enabled
}

fun PhoneNumberState.toButtonState(): ButtonState2 = when (this) {
    PhoneNumberState.Disabled -> ButtonState2.Disabled
    is PhoneNumberState.Error -> ButtonState2.Error(null)
    PhoneNumberState.Enabled -> ButtonState2.Enabled
}
