package app.di

import age.verification.AgeVerificationErrorMapper
import age.verification.AgeVerificationRepository
import age.verification.mitid.MitIdAgeVerificationUseCase
import ageverification.AgeVerificationTrackingData
import ageverification2.AgeVerificationModule
import app.payments.flow.GetPaymentStatusUseCase
import app.payments.flow.PaymentSubmissionUseCase
import app.payments.flow.RedirectOrderIdParser
import app.payments.repository.PaymentsRepository
import app.uri.query.UriQueryRewriter
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import consent3.AgeVerificationTracker
import java.time.Clock
import payment.errors.PaymentStatusMapper
import payments.di.PaymentsApiModule

/**
 * the payments service on the shared Retrofit at the payments base URL,
 * and the native polling view model, created through its assisted factory with the screen's
 * polling arguments; the MitID age verification view model (the age verification service on the
 * kotlinx Retrofit at the API base URL: its models are kotlinx-serializable with no converter
 * annotation), created with the checkout's tracking data.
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

    /** The factory the age verification screen's creation callback receives. */
    fun mitIdAgeVerificationViewModelFactory(bindings: AppBindings): MitIdAgeVerificationViewModel.ViewModelFactory =
        object : MitIdAgeVerificationViewModel.ViewModelFactory {
            override fun create(ageVerificationTrackingData: AgeVerificationTrackingData): MitIdAgeVerificationViewModel {
                val repository = AgeVerificationRepository(
                    AgeVerificationModule.createAgeVerificationService(bindings.appConfiguration(), bindings.serializationRetrofit),
                    AgeVerificationErrorMapper(),
                    bindings.countryCode(),
                    bindings.basketCacheRepository,
                    Clock.systemUTC(),
                    bindings.dispatchers,
                )
                return MitIdAgeVerificationViewModel(
                    MitIdAgeVerificationUseCase(repository, bindings.dispatchers, UriQueryRewriter()),
                    AgeVerificationTracker(bindings.jetEventTracker),
                    ageVerificationTrackingData,
                )
            }
        }
}
