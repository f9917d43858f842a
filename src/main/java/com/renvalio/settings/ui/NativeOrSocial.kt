/*
 * A singleton SettingsEvent whose string form is always the name NativeOrSocial.
 */
package com.renvalio.settings.ui

data object NativeOrSocial : SettingsEvent {
    override fun toString(): String {
        return "NativeOrSocial"
    }
}
