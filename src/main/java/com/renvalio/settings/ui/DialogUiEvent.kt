package com.renvalio.settings.ui

/**
 * Event that relates directly to a dialog, from user interacting with it [this interaction is piped here as an event]
 */
sealed interface DialogUiEvent {
    /**
     * Every case needs a branch in SettingsDialogHandler.onDialogUiEvent.
     */
    data object LocationServicesDialogOkClicked : DialogUiEvent
    data object LocationServicesDialogDismissed : DialogUiEvent
    data object DeleteAppDataDialogOkClicked : DialogUiEvent
    data object DeleteAppDataDialogDismissed : DialogUiEvent
}
