package app.di

import android.app.Application
import app.checkout.logging2.DateOfBirthVerificationLogger
import cache.DataCache
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.payment.analytics.PaymentMethodAnalytics
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_MembersInjector as Inject
import app.checkout.di.NavigationModule

/** the checkout form's activity (dispatcher://checkout-customer-details): its injected fields. */
internal object CheckoutFormActivityBindings {

    fun inject(activity: CustomerDetailsActivity, application: Application, b: AppBindings) {
        val cc = b.countryCode()
        Inject.injectAnalytics(activity, DateOfBirthVerificationResolver(DateOfBirthVerificationLogger(b.kirk)))
        Inject.injectNavigator(activity, b.appLocaleProvider())
        Inject.injectSettings(
            activity,
            app.checkout.analytics.CheckoutAnalytics(
                b.eventLogger,
                com.renvalio.analytics.form.FormEventTracker(b.eventLogger),
                app.checkout.logging2.TransactionAnalyticsLogger(
                    app.checkout.analytics.TransactionTracker(DataCache(application, "checkout_data")),
                    b.eventLogger,
                    com.renvalio.analytics.analyticstools.NoOpAnalyticsTagTool("Facebook"),
                    com.renvalio.analytics.di.FirebaseAnalyticsModule.providesFirebaseAnalyticsWrapper(
                        com.renvalio.analytics.di.FirebaseAnalyticsModule.providesFirebaseAnalytics(application),
                    ),
                ),
            ),
        )
        Inject.injectSession(activity, CheckoutFormBindings.checkoutFeatures(b))
        Inject.injectBasket(activity, cc)
        Inject.injectAppPreferences(activity, AppPreferences.getInstance(application))
        Inject.injectTracker(activity, b.moneyFormatter())
        Inject.injectLocale(activity, b.navigator())
        Inject.injectConfig(activity, NavigationModule.createNavigator(activity, cc))
        Inject.injectViewModelFactory(activity, PaymentMethodAnalytics(b.eventLogger))
    }
}
