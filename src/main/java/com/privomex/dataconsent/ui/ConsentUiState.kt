/*
 * Holds the consent screen's state; Content carries only a loading flag, false by default.
 */
package com.privomex.dataconsent.ui

sealed class ConsentUiState {
    data class Content(val isLoading: Boolean = false) : ConsentUiState()
}
