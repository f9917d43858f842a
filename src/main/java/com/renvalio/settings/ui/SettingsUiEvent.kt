/*
 * A sealed set of settings outcomes; the copy event's installation id may be null.
 */
package com.renvalio.settings.ui

sealed interface SettingsUiEvent {
    data object LogoutSuccessful : SettingsUiEvent
    data object LogoutFailed : SettingsUiEvent
    data class InstallationIdCopied(val installationId: String?) : SettingsUiEvent
    data class ClicksUntilInstallationIdCopied(val numberOfClicks: Int) : SettingsUiEvent
}
