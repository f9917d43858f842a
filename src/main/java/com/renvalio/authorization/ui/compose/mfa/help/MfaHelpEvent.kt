/*
 * One-off events that MfaHelpViewModel sends to the MFA help screen: finish, login options or an
 * FAQ article.
 */
package com.renvalio.authorization.ui.compose.mfa.help

sealed interface MfaHelpEvent {
    data object FinishMfaHelpFlow : MfaHelpEvent
    data object NavigateToLoginOptions : MfaHelpEvent
    data class NavigateToFaqScreen(val articleId: String) : MfaHelpEvent
}
