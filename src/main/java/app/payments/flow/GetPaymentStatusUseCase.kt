/*
 * Polls the payments repository for a payment status as a cold flow that runs on the default
 * dispatcher. Each collection starts a fresh polling session with its own retry counter. A session
 * ends with one emission: a non-pending status, a non-retryable error, or a timeout error.
 */
package app.payments.flow

import app.coroutine.DispatcherSet
import app.orders.status.PaymentStatus2
import app.payments.repository.PaymentsRepository
import com.privomex.payments.api.network.model.error.PaymentError
import com.privomex.payments.api.network.model.response.PaymentStatus
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import result.Result

class GetPaymentStatusUseCase(
    private val paymentsRepository: PaymentsRepository,
    private val dispatchers: DispatcherSet,
) {

    // Polls every 3 seconds for up to 2 minutes; connection errors are retried twice.
    fun observeStatus(
        amazonSessionId: String,
        paymentId: String,
        redirectResult: String,
        amazonAction: String,
    ): Flow<Result<PaymentError, PaymentStatus>> = flow {
        // The counter is never reset after a successful pending poll, so the limit applies to the
        // whole session. For example, error, pending, error, error: the third connection error is
        // emitted.
        var connectionErrorRetries = 0
        try {
            // The limit covers the fetch time as well as the delays. When it expires, the
            // exception is caught below and turned into TimeoutError.
            withTimeout(120000L) {
                while (currentCoroutineContext().isActive) {
                    when (val result =
                        fetchStatus(amazonSessionId, paymentId, redirectResult, amazonAction)) {
                        is Result.Success -> when {
                            // Any status other than the pending id is final, including failed
                            // ones, and it is emitted as Success, so callers must check
                            // paymentStatus.
                            result.value.paymentStatus != PaymentStatus2.PENDING.id -> {
                                emit(Result.Success(result.value))
                                return@withTimeout
                            }

                            else -> delay(3000L)
                        }

                        is Result.Error -> when {
                            // Only connection issues are retried, and any other error stops
                            // polling at once.
                            result.value is PaymentError.ConnectionIssue &&
                                    connectionErrorRetries < 2 -> {
                                connectionErrorRetries++
                                delay(3000L)
                            }

                            else -> {
                                emit(Result.Error(result.value))
                                return@withTimeout
                            }
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            emit(Result.Error(PaymentError.TimeoutError))
        }
    }.flowOn(dispatchers.defaultDispatcher)

    private suspend fun fetchStatus(
        amazonSessionId: String,
        paymentId: String,
        redirectResult: String,
        amazonAction: String,
    ): Result<PaymentError, PaymentStatus> {
        return paymentsRepository.getPaymentStatus(
            amazonSessionId,
            paymentId,
            redirectResult,
            amazonAction
        )
    }
}
