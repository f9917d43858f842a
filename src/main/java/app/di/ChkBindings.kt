package app.di

import app.garsatia.GarsatiaIdProvider
import checkout.CheckoutApi
import checkout.CheckoutApiImpl
import com.renvalio.checkout.api.service.CustomerDetailsService
import locale.LocaleNameProvider

/**
 * chk (P3): the checkout (customer details) part. Its API client on the shared Retrofit, with the
 * tenant, locale and (absent) device id CheckoutApiImpl adds to each call.
 */
internal object ChkBindings {

    fun checkoutApi(bindings: AppBindings): CheckoutApi =
        CheckoutApiImpl(
            customerDetailsService = bindings.retrofit.create(CustomerDetailsService::class.java),
            qualifyAcceptLanguageHeaderValue = LocaleNameProvider(bindings.appLocaleProvider()),
            garsatiaIdProvider = NoDeviceId,
            countryCode = bindings.countryCode(),
        )

    /** The device-id SDK is not in the build: nothing gives a device id, as in AppBindings. */
    private object NoDeviceId : GarsatiaIdProvider {
        override val deviceId: String? get() = throw IllegalStateException("GarsatiaIdProvider (Garsatia SDK) is not in the build yet")
        override fun initialise() = throw IllegalStateException("GarsatiaIdProvider (Garsatia SDK) is not in the build yet")
        override fun trackFingerprint() = throw IllegalStateException("GarsatiaIdProvider (Garsatia SDK) is not in the build yet")
    }
}
