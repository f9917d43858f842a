/*
 * Holds one filter preference. When invoked, it emits a single substitution-screen navigation
 * event carrying that preference on the view model's groupOrderSubstitutionsUiEvent.
 */
package com.renvalio.menu.viewmodel

import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.display.MenuFilterType

internal class OpenSubstitutionScreenCoroutine(
    private val model: MenuViewModel,
    private val substitutionPreference: MenuFilterType,
) {
    suspend fun invoke() =
        model.groupOrderSubstitutionsUiEvent.emit(GoToGroupOrderSubstitutionScreenEvent(substitutionPreference))
}
