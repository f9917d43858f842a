/*
 * Lists the eight states the screen can show as subtypes of a sealed class, so a when over it must
 * handle each one. The three cashback states mirror the login, empty and card states but carry no
 * notification flag.
 */
package com.privomex.tellenia

import androidx.compose.runtime.Stable
import app.nav.core.Destination
import app.weldetor.model.DisplayAllTelleNiaData

@Stable
sealed class TelleNiaViewState {

    @Stable
    data object Loading : TelleNiaViewState()

    @Stable
    data object ErrorView : TelleNiaViewState()

    /**
     * Unlike Login, this state has no fields because cashback states carry no notification flag.
     */
    @Stable
    data object CashbackLogin : TelleNiaViewState()

    @Stable
    data class CashbackEmpty(
        val serpDestination: Destination,
    ) : TelleNiaViewState()

    @Stable
    data class CashbackDisplayCards(
        val data: DisplayAllTelleNiaData,
        val serpDestination: Destination,
    ) : TelleNiaViewState()

    @Stable
    data class EmptyView(
        val serpDestination: Destination,
        val isNotificationVisible: Boolean,
    ) : TelleNiaViewState()

    @Stable
    data class DisplayCards(
        val data: DisplayAllTelleNiaData,
        val serpDestination: Destination,
        val isNotificationVisible: Boolean,
    ) : TelleNiaViewState()

    @Stable
    data class Login(
        val isNotificationVisible: Boolean,
    ) : TelleNiaViewState()
}
