package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.support2.SupportLinkProvider
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import com.renvalio.reviews.network.api.ReviewsService
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsCountBinder
import com.renvalio.reviews.ui.ReviewsDeclarationBinder
import featureflags.ImprovedReviewCountDisplayFeature
import helpcenter.HelpArticleIdConfiguration
import numberformat.NumberFormatter
import reporting.BrowserLauncher
import reporting.ContentReportUrlBuilder
import reviewsdeeplink.SeoRestaurantViewModel
import reviewsviewmodel.ReviewsViewModel

/**
 * the reviews screen's fields (dispatcher://reviews) and its list's view model, which
 * reads the reviews through the shared Retrofit, and the reviews link's restaurant lookup.
 */
internal object ReviewsBindings {

    fun inject(activity: ReviewsActivity, application: Application, bindings: AppBindings) {
        val locales = bindings.appLocaleProvider()
        activity.eventLogger = bindings.eventLogger
        activity.crashLogger = bindings.crashLogger
        activity.reviewsDeclarationBinder = ReviewsDeclarationBinder()
        activity.variantStringPicker = BrandStringProvider(application, VariantStringResourcePicker(bindings.appConfiguration()))
        activity.countryCode = bindings.countryCode()
        activity.navigator = bindings.navigator()
        activity.appLocaleManager = locales
        activity.reportProblemUrlGenerator =
            ContentReportUrlBuilder(SupportLinkProvider(bindings.countryCode(), bindings.appConfiguration()), locales)
        activity.reviewsCountBinder = ReviewsCountBinder()
        activity.menuDsaContentReportFeature = MenuDsaContentReportFeature(bindings.featureFactory())
        activity.launchInDefaultBrowser = BrowserLauncher(bindings.crashLogger)
        activity.helpArticleIdConfiguration = HelpArticleIdConfiguration()
        activity.numberFormatter = NumberFormatter { locales.locale }
        activity.improvedReviewCountDisplayFeature = ImprovedReviewCountDisplayFeature(bindings.featureFactory())
    }

    fun reviewsViewModel(bindings: AppBindings): ViewModel =
        ReviewsViewModel(bindings.retrofit.create(ReviewsService::class.java), bindings.countryCode())

    fun seoRestaurantViewModel(bindings: AppBindings): ViewModel =
        SeoRestaurantViewModel(bindings.retrofit.create(ReviewsService::class.java), bindings.appConfiguration(), bindings.countryCode())
}
