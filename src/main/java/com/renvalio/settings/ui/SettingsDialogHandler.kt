/*
 * Maps each DialogUiEvent to an outcome: three branches send a SettingsEvent on navigationEvents,
 * while confirming data deletion calls the AppDataCleaner directly and sends nothing. Something
 * must receive from navigationEvents, because each send suspends until the event is taken.
 */
package com.renvalio.settings.ui

import com.renvalio.settings.usecase.AppDataCleaner
import kotlinx.coroutines.channels.Channel

class SettingsDialogHandler(
    private val clearAppDataUseCase: AppDataCleaner,
) {
    /**
     * This channel has no buffer, so onDialogUiEvent stays suspended until a consumer receives the
     * event.
     */
    val navigationEvents: Channel<SettingsEvent> = Channel()

    suspend fun onDialogUiEvent(dialogUiEvent: DialogUiEvent) {
        when (dialogUiEvent) {
            DialogUiEvent.DeleteAppDataDialogDismissed -> emitDeleteAppDataCancelled()
            DialogUiEvent.DeleteAppDataDialogOkClicked -> clearAppData()
            DialogUiEvent.LocationServicesDialogDismissed -> emitLocationServicesDismissed()
            DialogUiEvent.LocationServicesDialogOkClicked -> emitLocationServicesConfirmed()
        }
    }

    private suspend fun emitLocationServicesConfirmed() {
        navigationEvents.send(SettingsEvent.GoToLocationServicesScreen)
    }

    private suspend fun emitLocationServicesDismissed() {
        navigationEvents.send(SettingsEvent.DismissLocationServicesDialog)
    }

    private fun clearAppData() {
        clearAppDataUseCase.clearAppData()
    }

    private suspend fun emitDeleteAppDataCancelled() {
        navigationEvents.send(SettingsEvent.DismissDeleteAppDataDialog)
    }
}
