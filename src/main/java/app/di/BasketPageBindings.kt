package app.di

import android.app.Application
import androidx.fragment.app.FragmentManager
import app.analytics.context.ApiContextMapper
import app.analytics.context.BasketContextMapper
import app.analytics.context.BranoTixAttributionContextMapper
import app.analytics.context.ComponentContextMapper
import app.analytics.context.CustomizationContextMapper
import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.FormFieldContextMapper
import app.analytics.context.FulfillmentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics5.IconCache
import app.analytics5.IconRenderer
import app.menu.display.BasketSyncPresenter
import app.menu.logging.MenuLogger
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.menu.mapping.ContextComponentMapper
import app.menu.mapping.DiscoveryComponentMapper
import app.menu.mapping.PartnerStatusMapper
import basket.offers.BasketFeeClickListenersFactory
import basket.offers.FragmentBasketFeeClickListeners
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector as I
import menu.MenuIntentParams
import tracking.AnalyticsEventTracker

/**
 * the basket page's members (FragmentC injects it through BasketFragmentInjector),
 * built as the menu host's view model builds the same trackers.
 */
internal object BasketPageBindings {

    fun analyticsEventTracker(b: AppBindings) = AnalyticsEventTracker(
        b.jetEventTracker, PartnerContextMapper(PartnerStatusMapper()), MenuContextMapper(), ProductContextMapper(),
        BasketContextMapper(), ComponentContextMapper(ContextComponentMapper()), FulfillmentContextMapper(), ApiContextMapper(),
        DiscoveryComponentContextMapper(DiscoveryComponentMapper()), FormFieldContextMapper(), BranoTixAttributionContextMapper(),
        BasketActionOriginTrackingMapper(), CustomizationContextMapper(), OfferContextMapper(),
    )

    // the fee sheets' listeners, bound to the page's fragment manager
    val feeClickListenersFactory = object : BasketFeeClickListenersFactory {
        override fun create(fragmentManager: FragmentManager, serviceFeeLegalFeature: ServiceFeeLegalFeature) =
            FragmentBasketFeeClickListeners(fragmentManager, serviceFeeLegalFeature)
    }

    fun inject(f: BasketFragment, application: Application, b: AppBindings) {
        val features by b.featureFactories
        I.injectBasketFormatter(f, analyticsEventTracker(b))
        I.injectBasketRepository(f, feeClickListenersFactory)
        I.injectNavigator(f, BasketSyncPresenter())
        I.injectLoginGate(f, b.countryCode())
        I.injectDispatcher(f, b.crashLogger)
        I.injectEventLogger(f, b.eventLogger)
        I.injectEventTracker(f, EventTracker(b.eventLogger))
        I.injectBasketStore(f, IconRenderer(IconCache(application)))
        I.injectImageProvider(f, b.serpBindings.imageUrlProvider)
        I.injectRouter(f, MenuLogger(b.kirk, MenuIntentParams()))
        I.injectCurrencyFormatter(f, b.navigator())
        I.injectExperiments(f, ServiceFeeLegalFeature(features))
    }
}
