package app.di

import checkout.CheckoutApi
import checkout.CheckoutApiImpl
import com.renvalio.checkout.api.service.CustomerDetailsService
import locale.LocaleNameProvider

/**
 * the checkout (customer details) API client on the shared Retrofit, with the tenant, locale
 * and (absent) device id CheckoutApiImpl adds to each call.
 */
internal object CheckoutApiBindings {

    fun checkoutApi(bindings: AppBindings): CheckoutApi =
        CheckoutApiImpl(
            customerDetailsService = bindings.retrofit.create(CustomerDetailsService::class.java),
            qualifyAcceptLanguageHeaderValue = LocaleNameProvider(bindings.appLocaleProvider()),
            garsatiaIdProvider = bindings.garsatiaIdProvider,
            countryCode = bindings.countryCode(),
        )
}
