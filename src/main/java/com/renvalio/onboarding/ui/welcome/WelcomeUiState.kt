/*
 * Welcome screen state, where Content carries only a loading flag that is false by default.
 */
package com.renvalio.onboarding.ui.welcome

sealed class WelcomeUiState {
    data class Content(val isLoading : Boolean = false) : WelcomeUiState()
}
