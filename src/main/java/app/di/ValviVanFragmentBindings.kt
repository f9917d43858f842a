package app.di

import basket.offers.BasketFeeClickListenersFactory
import basket.offers.FragmentBasketFeeClickListeners
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.valvivan.ValviVanFragment
import com.renvalio.menu.valvivan.ValviVanFragmentMembersInjector as I

/**
 * the group order screen's members (FragmentC injects it through ValviVanFragmentInjector);
 * its view model is the activity's MenuViewModel from the component's view model map, as the menu's other screens.
 */
internal object ValviVanFragmentBindings {

    fun inject(f: ValviVanFragment, b: AppBindings) {
        I.injectNavigator(f, b.navigator())
        I.injectImageProvider(f, b.serpBindings.imageUrlProvider)
        I.injectEventLogger(f, b.eventLogger)
        I.injectFragmentHelper(f, b.crashLogger)
        I.injectSettings(f, b.countryCode())
        I.injectBasketFeeClickListenersFactory(f, object : BasketFeeClickListenersFactory {
            override fun create(fragmentManager: androidx.fragment.app.FragmentManager, serviceFeeLegalFeature: ServiceFeeLegalFeature) =
                FragmentBasketFeeClickListeners(fragmentManager, serviceFeeLegalFeature)
        })
        I.injectServiceFeeLegalFeature(f, ServiceFeeLegalFeature(b.featureFactory()))
    }
}
