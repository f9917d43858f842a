/*
 * Drives a payment status screen by collecting a status flow and exposing the latest outcome as
 * Compose state. handleIntent sends a status request into one polling job, which turns each
 * emitted result into a UI action. It sends a cancel request into a separate coroutine that
 * submits the cancellation. Both paths write the same _paymentStatusState, and missing dispatcher
 * data turns every id into an empty string instead of failing.
 */
package com.renvalio.payments.nativepolling.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privomex.payments.api.network.model.error.PaymentError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import payment.errors.PaymentStatusMapper
import payment.PaymentAction
import payment.PaymentPollingDispatcherData
import result.Result as ApiResult
import app.orders.status.PaymentStatus2 as PaymentStatusType
import app.payments.flow.GetPaymentStatusUseCase
import app.payments.flow.PaymentSubmissionUseCase
import app.payments.flow.RedirectOrderIdParser

public class PaymentsNativePollingViewModel(
    private val getPaymentStatusUseCase: GetPaymentStatusUseCase,
    private val cancelPaymentUseCase: PaymentSubmissionUseCase,
    private val mapPaymentStatusUseCase: PaymentStatusMapper,
    private val extractOrderIdUseCase: RedirectOrderIdParser,
    private val paymentPollingDispatcherData: PaymentPollingDispatcherData?
) : ViewModel() {

    /**
     * Starts as LoadingAction, so the screen shows loading until the first status emission or
     * cancel result replaces it.
     */
    private val _paymentStatusState = mutableStateOf<PaymentAction>(PaymentAction.LoadingAction)
    public val paymentStatusState: State<PaymentAction> = _paymentStatusState

    /**
     * Holds at most one polling job. It is replaced on each status request, and cancel paths and
     * onCleared stop it.
     */
    private var paymentsNativePollingJob: Job? = null

    public fun handleIntent(intent: PaymentAction) {
        // Any other PaymentAction, including the UI-state values this class itself emits, is
        // ignored.
        when (intent) {
            is PaymentAction.GetPaymentStatusAction -> getPaymentStatus(
                paymentId = paymentPollingDispatcherData?.paymentId.orEmpty(),
                encodedRedirectResult = paymentPollingDispatcherData?.redirectResult.orEmpty(),
                amazonSessionId = paymentPollingDispatcherData?.amazonSessionId.orEmpty(),
                amazonAction = paymentPollingDispatcherData?.amazonAction.orEmpty()
            )
            is PaymentAction.CancelPaymentAction -> cancelPayment()
            else -> Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        paymentsNativePollingJob?.cancel()
    }

    private fun cancelPayment() {
        // This runs outside the polling job, so the polling job is cancelled before the
        // CANCELLED state is set.
        viewModelScope.launch {
            when (val result =
                cancelPaymentUseCase.submitPayment(
                    paymentId = paymentPollingDispatcherData?.paymentId.orEmpty(),

                )) {
                is ApiResult.Error -> {
                    // A ConflictWithTargetResourceError leaves polling running and the state
                    // untouched, so the screen keeps following the status flow. Every other error
                    // is treated like a successful cancellation and ends in CANCELLED.
                    if (result.value !is PaymentError.ConflictWithTargetResourceError) {
                        paymentsNativePollingJob?.cancel()
                        _paymentStatusState.value = PaymentAction.PaymentStatusUiState(PaymentStatusType.CANCELLED)
                    }
                }
                is ApiResult.Success -> {
                    paymentsNativePollingJob?.cancel()
                    _paymentStatusState.value = PaymentAction.PaymentStatusUiState(PaymentStatusType.CANCELLED)
                }
            }
        }
    }

    private fun getPaymentStatus(
        paymentId: String,
        encodedRedirectResult: String,
        amazonSessionId: String,
        amazonAction: String
    ) {
        // Cancelling the previous job first keeps repeated GetPaymentStatusAction intents from
        // leaving two collectors writing the same state.
        paymentsNativePollingJob?.cancel()
        paymentsNativePollingJob = viewModelScope.launch {
            getPaymentStatusUseCase.observeStatus(amazonSessionId, paymentId,
            encodedRedirectResult, amazonAction)
                .onEach { result ->
                    when (result) {
                        is ApiResult.Error -> {
                            // An error emission sets ErrorAction but does not stop collection, so
                            // a later successful emission can overwrite it.
                            _paymentStatusState.value = PaymentAction.ErrorAction
                        }
                        is ApiResult.Success -> result.value.apply {
                            // Store the order id parsed from the redirect url on the dispatcher data
                            paymentPollingDispatcherData?.apply {
                                // This runs on every successful emission, so orderId follows the
                                // latest redirectUrl. It is assigned before the state below reads
                                // it back from the dispatcher data.
                                orderId = extractOrderIdUseCase.extractOrderId(redirectUrl)
                            }
                            _paymentStatusState.value = PaymentAction.PaymentStatusUiState(
                                mapPaymentStatusUseCase.toPaymentStatus(this.paymentStatus),
                                paymentPollingDispatcherData?.orderId
                            )
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Lets callers supply dispatcher data per instance. Passing null makes every id handed to the
     * use cases an empty string.
     */
    public interface ViewModelFactory {
        public fun create(dispatcherData: PaymentPollingDispatcherData?): PaymentsNativePollingViewModel
    }
}
