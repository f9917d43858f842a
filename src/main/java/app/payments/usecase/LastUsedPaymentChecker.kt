/*
 * Reports whether a choice id matches the third value returned by the last-used payment reader.
 */
package app.payments.usecase

import app.payments.flow.LastUsedPaymentReader

class LastUsedPaymentChecker(
    private val getLastUsedPaymentUseCase: LastUsedPaymentReader
) {
    fun isLastUsedPayment(choiceId: String) = getLastUsedPaymentUseCase.getLastUsedPayment().third == choiceId
}
