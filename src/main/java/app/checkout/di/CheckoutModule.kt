/*
 * Provider functions that assemble checkout dependencies from configuration objects, the
 * application and an event logger. The object holds no state, so the functions need no particular
 * call order.
 */
package app.checkout.di

import android.app.Application
import app.address.picker.BestAddressPicker
import app.checkout.OrdersMap
import app.checkout.analytics.PayPalEventTracker
import app.checkout.analytics.PayPalTracker
import app.checkout.countryconfig.MarketingConsentProvider
import address.validation.LocationSearchTrackingConfiguration
import cache.DataCache
import com.renvalio.analytics.EventLogger
import tracking.LocationEventTracker

object CheckoutModule {

    fun provideAddressPicker(
        locationEventTracker: LocationEventTracker,
        addressPickerConfiguration: LocationSearchTrackingConfiguration,
    ): BestAddressPicker {
        // The configuration's get() yields a function. Invoking it with the tracker creates the
        // picker, so the tracker is bound when the picker is built.
        return addressPickerConfiguration.get().invoke(locationEventTracker)
    }

    fun provideMarketingConsent(
        marketingConsentConfig: MarketingConsentProvider,
    ): MarketingConsentProvider.MarketingConsentInfo {
        return marketingConsentConfig.get()
    }

    fun provideCheckoutDataCache(application: Application): DataCache<OrdersMap> {
        // The cache is built from the application and the fixed name "checkout_data", with
        // OrdersMap as its stored type.
        return DataCache(application, "checkout_data")
    }

    fun provideAnalyticsTracker(eventLogger: EventLogger): PayPalTracker {
        return PayPalEventTracker(eventLogger)
    }
}
