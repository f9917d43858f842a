/*
 * Loads the basket for the cached current basket type, either once or as a polling flow. getBasket
 * copies a success into the caller's LiveData, clears it for errors the policy recognises, and
 * returns the result unchanged. observeBasket emits every load result, then waits out the rest of
 * the interval after subtracting the load time. Once consecutive failures use up the retry budget,
 * the wait grows by backoffFactor up to a cap, and a success resets both.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import arrow.core.Either
import basket.core.BasketErrorPolicy
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

class GetBasketUseCase4 internal constructor(
    private val basketRepository: BasketRepository,
    private val basketCacheRepository: BasketCacheRepository,
    private val basketErrorDelegate: BasketErrorPolicy
) {

    private suspend fun loadBasket(): Either<BasketState, Basket> {
        return basketRepository.getBasket(basketCacheRepository.getCurrentBasketType())
    }

    /**
     * Setting LiveData.value must happen on the main thread, so this needs a main-thread caller;
     * unrecognised errors leave the last basket in place.
     */
    suspend fun getBasket(basketData: MutableLiveData<Basket?>): Either<BasketState, Basket> {
        return loadBasket().fold({
            if (basketErrorDelegate.isKnownError(it)) {
                basketData.value = null
            }
            Either.Left(it)
        }, {
            basketData.value = it
            Either.Right(it)
        })
    }

    fun observeBasket(
        intervalMillis: Long = 5_000,
        maxRetries: Int = 3,
        backoffFactor: Float = 2f
    ): Flow<Either<BasketState, Basket>> {
        // These vars live outside the flow builder, so every collection of the returned flow
        // shares and mutates the same retry and delay state.
        var retryCounter = maxRetries
        var delayInterval = intervalMillis
        // With the defaults the cap is 3 * 5000 * 2 = 30000 ms.
        val maxDelayInterval = (maxRetries * intervalMillis * backoffFactor).toLong()
        return flow {
            while (currentCoroutineContext().isActive) {
                val currTime = now()
                loadBasket().fold({
                    emit(Either.Left(it))
                    // Once the retries are used up, back off exponentially, capped at maxDelayInterval
                    delayInterval = if (retryCounter <= 0) {
                        // Ignoring load time, the first three failures wait 5000 ms each, and
                        // later ones wait 10000, then 20000, then the 30000 cap.
                        val backoffInterval = ((delayInterval - (now() - currTime)) * backoffFactor).toLong()
                        if (backoffInterval <= maxDelayInterval) backoffInterval else maxDelayInterval
                    } else {
                        intervalMillis - (now() - currTime)
                    }
                    retryCounter--
                }, {
                    emit(Either.Right(it))
                    retryCounter = maxRetries
                    delayInterval = intervalMillis - (now() - currTime)
                })
                // A load slower than the interval makes this non-positive, and delay then returns
                // at once.
                delay(delayInterval)
            }
        }
    }

    private fun now() = System.currentTimeMillis()
}
