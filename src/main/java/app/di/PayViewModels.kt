package app.di

import app.payments.flow.GetPaymentStatusUseCase
import app.payments.flow.PaymentSubmissionUseCase
import app.payments.flow.RedirectOrderIdParser
import app.payments.repository.PaymentsRepository
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import payment.errors.PaymentStatusMapper
import payments.di.PaymentsApiModule

/**
 * pay (P3): the payments part. The payments service on the shared Retrofit at the payments base URL,
 * and the native polling view model, created through its assisted factory with the screen's
 * polling arguments.
 */
internal object PayViewModels {

    fun paymentsRepository(bindings: AppBindings): PaymentsRepository = PaymentsRepository(
        PaymentsApiModule.createPaymentsService(bindings.retrofit, bindings.appConfiguration()),
        PaymentsApiModule.createDefaultConfig(),
        bindings.dispatchers,
        bindings.countryCode(),
    )

    /** The factory the polling screen's creation callback receives. */
    fun paymentsNativePollingViewModelFactory(bindings: AppBindings): PaymentsNativePollingViewModel.ViewModelFactory =
        object : PaymentsNativePollingViewModel.ViewModelFactory {
            override fun create(dispatcherData: payment.PaymentPollingDispatcherData?): PaymentsNativePollingViewModel {
                val repository = paymentsRepository(bindings)
                return PaymentsNativePollingViewModel(
                    GetPaymentStatusUseCase(repository, bindings.dispatchers),
                    PaymentSubmissionUseCase(repository),
                    PaymentStatusMapper(),
                    RedirectOrderIdParser(),
                    dispatcherData,
                )
            }
        }
}
