package app.di

import android.app.Application
import app.alvotia.AlvotiaRequestTokenUseCase
import app.checkout.logging.CheckoutLogger
import app.checkout.logging.LogVersionConfiguration
import app.checkout.mapper.CheckoutMapper
import app.checkout.mapper.DomainCheckoutErrorMapper
import app.config2.AppInfo
import app.date.LocalDateFormatter
import app.payment.links.PaymentPollingLinkProvider
import app.payments.flow.LastUsedPaymentReader
import app.payments.flow.PaymentSelector
import app.payments.flow.PaymentTypeAvailabilityChecker
import app.prefs.di.SharedPreferencesModule
import checkout.repository.CheckoutRepository
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModel
import payment.client.PaymentServiceClient
import payments.di.PaymentsApiModule
import payments.mapping.AdditionalPaypalDataMapper
import payments.mapping.AppliedPaymentMethodMapper
import payments.mapping.AvailablePaymentTypeMapper
import payments.mapping.ChoiceItemMapper
import payments.mapping.PaymentInfoMapper
import payments.mapping.PaymentMethodAdditionalDataMapper
import payments.mapping.PaymentOptionsPartnersMapper
import payments.mapping.PaymentTypeBalancesMapper
import payments.mapping.PaymentTypeChoiceMapper
import payments.mapping.PaymentTypeFeeMapper
import payments.mapping.PreferredPaymentTypeMapper
import payments.mapping.SavedPaymentTypeMapper
import services.availability.MobileServicesChecker

/**
 * the checkout repository (the checkout API client with the payments API's options,
 * authorisation and cancel calls, the checkout mapper and the app's preferences) and the online
 * payment page's view model on it. The fraud SDK's wrapper for Android stays out of the build, so
 * the request token comes from its no-op wrapper (an empty token).
 */
internal object CheckoutRepositoryBindings {

    fun checkoutLogger(bindings: AppBindings): CheckoutLogger =
        CheckoutLogger(bindings.kirk, LogVersionConfiguration(bindings.countryCode()))

    fun paymentOptionsPartnersMapper(application: Application): PaymentOptionsPartnersMapper {
        val paypal = AdditionalPaypalDataMapper()
        val choices = PaymentTypeChoiceMapper(ChoiceItemMapper())
        val fees = PaymentTypeFeeMapper()
        val allowed = PaymentTypeAvailabilityChecker(
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
        )
        return PaymentOptionsPartnersMapper(
            AvailablePaymentTypeMapper(paypal, choices, fees, PaymentTypeBalancesMapper(), allowed),
            SavedPaymentTypeMapper(paypal, fees, allowed),
            PreferredPaymentTypeMapper(paypal, choices, fees, allowed),
        )
    }

    fun checkoutRepository(application: Application, bindings: AppBindings): CheckoutRepository {
        val paymentsRetrofit = bindings.retrofit.newBuilder()
            .baseUrl(bindings.appConfiguration().networkUrls.paymentUrl)
            .build()
        val preferences = AppPreferences.getInstance(application)
        val partnersMapper = paymentOptionsPartnersMapper(application)
        return CheckoutRepository(
            bindings.dispatchers,
            bindings.checkoutApi,
            PaymentServiceClient(
                paymentsRetrofit.create(PaymentServiceClient.PaymentOptionsService::class.java),
                PaymentsApiModule.createPaymentsService(bindings.retrofit, bindings.appConfiguration()),
                bindings.countryCode(),
            ),
            CheckoutMapper(LocalDateFormatter(), PaymentSelector(preferences, LastUsedPaymentReader(preferences))),
            DomainCheckoutErrorMapper(),
            checkoutLogger(bindings),
            AppInfo.create(application),
            bindings.dataStoreWrapper.getDataStore2(application),
            app.branotix.BranoTixDatastore(bindings.renvaLioDataStore),
            PaymentInfoMapper(partnersMapper, AppliedPaymentMethodMapper(PaymentMethodAdditionalDataMapper())),
            partnersMapper,
            AlvotiaRequestTokenUseCase(bindings.alvotiaWrapper),
            bindings.partnerCampaign,
        )
    }

    fun onlinePaymentViewModel(application: Application, bindings: AppBindings): OnlinePaymentViewModel =
        OnlinePaymentViewModel(
            bindings.countryCode(),
            checkoutRepository(application, bindings),
            bindings.crashLogger,
            PaymentPollingLinkProvider(application),
        )
}
