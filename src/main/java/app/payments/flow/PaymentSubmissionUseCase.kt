/*
 * Passes the payment id to the repository's cancelPayment and returns that result unchanged.
 */
package app.payments.flow

import app.payments.repository.PaymentsRepository
import com.privomex.payments.api.network.model.error.PaymentError
import result.Result

class PaymentSubmissionUseCase(private val paymentsRepository: PaymentsRepository) {

    suspend fun submitPayment(paymentId: String): Result<PaymentError, Unit> {
        return paymentsRepository.cancelPayment(paymentId)
    }
}
