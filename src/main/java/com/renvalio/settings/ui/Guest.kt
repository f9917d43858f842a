/*
 * A singleton SettingsEvent whose string form is always the fixed name Guest.
 */
package com.renvalio.settings.ui

data object Guest : SettingsEvent {
    override fun toString(): String {
        return "Guest"
    }
}
