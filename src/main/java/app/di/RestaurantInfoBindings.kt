package app.di

import android.app.Application
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.help.links.RestaurantStatusFaqLinks
import app.network.CountryContactEmails
import app.restaurant.info.RestaurantInfoPresenter
import app.restaurant.info.TraderDeclarationBuilder
import app.support2.SupportLinkProvider
import com.renvalio.experiment.fullstack.MenuColophonFeature
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivityMembersInjector
import com.squareup.picasso.Picasso
import reporting.BrowserLauncher
import reporting.ContentReportUrlBuilder
import services.availability.MobileServicesChecker
import app.prefs.di.SharedPreferencesModule
import app.config2.AppInfo

/**
 * the restaurant info screen's fields (dispatcher://restaurantinfo): its presenter and
 * what the screen reads (navigator, browser, flags, images, the FAQ link, the crash logger).
 */
internal object RestaurantInfoBindings {

    private var picasso: Picasso? = null

    fun inject(activity: RestaurantInfoActivity, application: Application, bindings: AppBindings) {
        val brandStrings = BrandStringProvider(application, VariantStringResourcePicker(bindings.appConfiguration()))
        RestaurantInfoActivityMembersInjector.injectPresenter(activity, presenter(application, bindings, brandStrings))
        RestaurantInfoActivityMembersInjector.injectCountryCode(activity, bindings.countryCode())
        RestaurantInfoActivityMembersInjector.injectNavigator(activity, bindings.navigator())
        RestaurantInfoActivityMembersInjector.injectBrowserLauncher(activity, BrowserLauncher(bindings.crashLogger))
        RestaurantInfoActivityMembersInjector.injectBrandStringProvider(activity, brandStrings)
        RestaurantInfoActivityMembersInjector.injectRestaurantStatusFaqLinks(activity, RestaurantStatusFaqLinks(bindings.countryCode()))
        RestaurantInfoActivityMembersInjector.injectCountryContactEmails(activity, CountryContactEmails(bindings.countryCode()))
        RestaurantInfoActivityMembersInjector.injectEventLogger(activity, bindings.eventLogger)
        RestaurantInfoActivityMembersInjector.injectFeatureFlags(activity, bindings.featureFlagResolver)
        RestaurantInfoActivityMembersInjector.injectPicasso(activity, picasso(application))
        RestaurantInfoActivityMembersInjector.injectCrashLogger(activity, bindings.crashLogger)
    }

    private fun presenter(application: Application, bindings: AppBindings, brandStrings: BrandStringProvider) =
        RestaurantInfoPresenter(
            application,
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
            TraderDeclarationBuilder(application, brandStrings),
            ContentReportUrlBuilder(SupportLinkProvider(bindings.countryCode(), bindings.appConfiguration()), bindings.appLocaleProvider()),
            bindings.featureFlagResolver,
            MenuDsaContentReportFeature(bindings.featureFactory()),
            MenuColophonFeature(bindings.featureFactory()),
        )

    @Synchronized
    private fun picasso(application: Application): Picasso =
        picasso ?: Picasso.Builder(application).build().also { picasso = it }
}
