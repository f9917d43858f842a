/*
 * The single one-off UI event, emitted after the view model clears the flow's preference.
 */
package com.renvalio.onboarding.ui.ltkwyflow

sealed class UiEvent {
    data object OnMigrationAcknowledged : UiEvent()
}
