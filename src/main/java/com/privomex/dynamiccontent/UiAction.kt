/*
 * Sealed UI commands: show error text, close dialog, open a URI, open login.
 */
package com.privomex.dynamiccontent

import app.linkify.UiText

sealed interface UiAction {
    data class ShowError(val message: UiText) : UiAction
    data object CloseDialog : UiAction
    data class OpenUri(val uri: String) : UiAction
    data object OpenLogin : UiAction
}
