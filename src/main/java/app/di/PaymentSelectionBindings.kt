package app.di

import android.app.Application
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.checkout.cash.PaymentPartnerReducer
import app.checkout.cash.SubPaymentMethodMapper
import app.payment.PaymentMethodMapper
import app.payments.flow.LastUsedPaymentReader
import app.payments.usecase.DeletePaymentOptionSavedDetailsUseCase
import app.payments.usecase.GetPaymentChoiceUseCase
import app.payments.usecase.GetPaymentProvidersUseCase
import app.payments.usecase.LastUsedPaymentChecker
import app.payments.usecase.LastUsedPaymentPersister
import app.payments.usecase.ParsePaymentProvidersUseCase
import app.payments.usecase.SetRecurringPaymentCheckedUseCase
import checkout.payment.analytics.PaymentMethodAnalytics
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import feature.payments.CheckoutPaymentCashSelectionFeature
import feature.payments.CheckoutRemoteSummaryCalculationsFeature
import feature.payments.ForceNativePollingFeature
import feature.payments.GooglePayPanOnlyFeature
import feature.payments.PaymentFeatures
import feature.payments.PaymentsCustomSchemeMappingFeature
import feature.payments.PaymentsLandaVelFeature
import feature.payments.PaypalLineItemsFeature
import feature.payments.SavedPaymentOptionDeletionFeature
import payment.options.PaymentOptionSnowplowTracker
import payments.di.PaymentsApiModule
import payments.prefs.PaymentDataStore
import plus.display.PlusVariantLabelBuilder

/**
 * the payment method selection's view model (the payment options list, saved details and
 * choices), on the checkout repository and the app's payment preferences.
 */
internal object PaymentSelectionBindings {

    fun paymentFeatures(b: AppBindings): PaymentFeatures {
        val ff by b.featureFactories
        val cc = b.countryCode()
        return PaymentFeatures(
            CheckoutPaymentCashSelectionFeature(ff, CheckoutPaymentCashSelectionFeature.CashSelectionCountryConfiguration(cc)),
            PaymentsCustomSchemeMappingFeature(ff, PaymentsCustomSchemeMappingFeature.SchemeMappingCountryConfiguration(cc)),
            ForceNativePollingFeature(ff, ForceNativePollingFeature.ForceNativePollingCountryConfiguration(cc)),
            GooglePayPanOnlyFeature(ff, GooglePayPanOnlyFeature.GooglePayPanOnlyCountryConfiguration(cc)),
            PaypalLineItemsFeature(ff, PaypalLineItemsFeature.PaypalLineItemsCountryConfiguration(cc)),
            SavedPaymentOptionDeletionFeature(ff, SavedPaymentOptionDeletionFeature.DeletionCountryConfiguration(cc)),
            PaymentsLandaVelFeature(ff, PaymentsLandaVelFeature.LandaVelCountryConfiguration(cc)),
            CheckoutRemoteSummaryCalculationsFeature(ff, CheckoutRemoteSummaryCalculationsFeature.RemoteSummaryCountryConfiguration(cc)),
        )
    }

    fun paymentPartnersViewModel(application: Application, b: AppBindings): PaymentPartnersViewModel {
        val repository = CheckoutRepositoryBindings.checkoutRepository(application, b)
        val dataStore = PaymentDataStore(b.renvaLioDataStore)
        val preferences = AppPreferences.getInstance(application)
        val lastUsedPayment = LastUsedPaymentReader(preferences)
        return PaymentPartnersViewModel(
            GetPaymentProvidersUseCase(repository, dataStore),
            ParsePaymentProvidersUseCase(PaymentsApiModule.createDefaultConfig(), dataStore),
            DeletePaymentOptionSavedDetailsUseCase(repository, dataStore),
            SetRecurringPaymentCheckedUseCase(dataStore),
            GetPaymentChoiceUseCase(repository),
            LastUsedPaymentChecker(lastUsedPayment),
            LastUsedPaymentPersister(preferences, lastUsedPayment),
            PaymentMethodAnalytics(b.eventLogger),
            paymentFeatures(b),
            SubPaymentMethodMapper(),
            PaymentPartnerReducer(
                PaymentMethodMapper(b.moneyFormatter()),
                PlusVariantLabelBuilder(BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration()))),
            ),
            PaymentOptionSnowplowTracker(b.jetEventTracker),
        )
    }
}
