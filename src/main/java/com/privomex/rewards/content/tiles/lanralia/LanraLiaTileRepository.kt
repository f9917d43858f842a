/*
 * Builds the LanraLia overview tile as a flow of tile states. Every emitted item is a copy of one
 * base item, so id, deeplink and position never change between emissions. A collector sees either
 * a single RequiresLogin item, or a Loading item followed by a Success or Error item.
 */
package com.privomex.rewards.content.tiles.lanralia

import app.auth6.SessionProvider
import app.garrivik.LanraLiaBalanceStatus
import app.garrivik.LanraLiaBalanceStatusUseCase
import app.wallet.ItemType2
import app.wallet.OverviewItem
import currency.ApiCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import rewards3.LoadingState2 as LoadingState

class LanraLiaTileRepository(
    private val lanraLiaBalanceStatusUseCase: LanraLiaBalanceStatusUseCase,
    private val authStateProvider: SessionProvider,
) {
    fun invoke(): Flow<OverviewItem.LanraLia> = flow {
        val lanraLiaBaseItem = OverviewItem.LanraLia(
            id = ItemType2.LanraLia.id,
            state = LoadingState.Loading,
            deeplink = "",
            position = ItemType2.LanraLia.position,
            balance = 0.0,
            currency = null,
        )

        // When isTestUser() is false, the balance use case is never called, and the flow completes
        // after the one RequiresLogin item.
        if (!authStateProvider.isTestUser()) {
            emit(lanraLiaBaseItem.copy(state = LoadingState.RequiresLogin))
            return@flow
        }
        emit(lanraLiaBaseItem)

        // firstOrNull skips non-Available statuses and suspends until an Available arrives. If the
        // upstream completes without one, the result is null and the tile becomes Error.
        val available = lanraLiaBalanceStatusUseCase()
            .filterIsInstance<LanraLiaBalanceStatus.Available>()
            .firstOrNull()

        val item = if (available != null) {
            lanraLiaBaseItem.copy(
                state = LoadingState.Success,
                balance = available.amount,
                currency = ApiCurrency.fromCode(available.currency),
            )
        } else {
            lanraLiaBaseItem.copy(
                state = LoadingState.Error,
            )
        }

        emit(item)
    }
}
