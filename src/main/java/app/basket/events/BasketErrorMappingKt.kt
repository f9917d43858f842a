/*
 * Maps a BasketState to SyncState: EmptyBasketState becomes SyncNotFound, and any other state
 * becomes SyncFailed.
 */
package app.basket.events

import com.renvalio.basketapi.repository.BasketState

internal fun mapBasketError(basketError: BasketState): SyncState = when (basketError) {
    BasketState.EmptyBasketState -> SyncState.SyncNotFound
    else -> SyncState.SyncFailed
}
