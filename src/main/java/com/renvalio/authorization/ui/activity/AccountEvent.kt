/*
 * Defines two singleton outcomes of the account flow, which the activity matches exhaustively.
 */
package com.renvalio.authorization.ui.activity

sealed class AccountEvent {
    object Cancelled : AccountEvent()
    object Success : AccountEvent()
}
