/*
 * Updates the consumer through the repository on the default dispatcher. Only when that update
 * succeeds does it refresh the session before returning the result. A failed update returns its
 * error and leaves the session alone.
 */
package account

import androidx.compose.runtime.internal.StabilityInferred
import app.auth6.SessionProvider
import app.consumer.repository.ConsumerRepository
import app.coroutine.DispatcherSet
import app.http.error.ApiError2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import kotlinx.coroutines.withContext
import result.Result as Result2

@StabilityInferred(parameters = 0)
class UpdateUserSyncUseCase(
    private val consumerRepository: ConsumerRepository,
    private val authStateProvider: SessionProvider,
    private val coroutineDispatchers: DispatcherSet
) {

    suspend operator fun invoke(consumerUpdate: ConsumerUpdate): Result2<ApiError2, ConsumerUpdateResult> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // Both branches rewrap the repository's value unchanged in a new Result, so callers
            // get the same outcome and the refresh is the only side effect.
            when (val consumerResult = consumerRepository.updateConsumer(consumerUpdate)) {
                is Result2.Error -> Result2.Error(consumerResult.value)
                is Result2.Success -> {
                    authStateProvider.refresh()
                    Result2.Success(consumerResult.value)
                }
            }
        }
    }
}
