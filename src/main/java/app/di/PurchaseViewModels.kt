package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.basket8.BasketItemMapper
import app.purchase3.PurchaseSummaryMapper
import com.privomex.purchase.api.repository.DefaultPurchaseRepository
import com.privomex.purchase.api.repository.PurchaseRepository
import com.privomex.purchase.summary.viewmodel.PurchaseSummaryViewModel
import com.renvalio.experiment.fullstack.MenuBasketSmallOrderFeature
import com.renvalio.experiment.fullstack.MenuBasketSubstitutionFeature
import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature
import com.renvalio.experiment.fullstack.MenuSelvoLinFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import locale.LocaleNameProvider
import purchase.modules.PurchaseServiceModule

/**
 * The purchase (basket API): its repository, from the purchase modules on the shared Retrofit
 * and the "purchaseapi" data store, and the purchase summary view model on it.
 */
internal object PurchaseViewModels {

    /**
     * One per app (AppBindings keeps it): its data provider is the purchase state every observer
     * shares.
     */
    fun purchaseRepository(application: Application, bindings: AppBindings): PurchaseRepository {
        val dataProvider = bindings.purchaseDataProvider
        val featureFactory by bindings.featureFactories
        return DefaultPurchaseRepository(
            purchaseService = PurchaseServiceModule.providePurchaseService(bindings.retrofit, bindings.appConfiguration()),
            cache = bindings.purchaseCache,
            dataProvider = dataProvider,
            coroutineDispatchers = bindings.dispatchers,
            menuMultiLanguageFeature = MenuMultiLanguageFeature(featureFactory),
            menuBasketSubstitution = MenuBasketSubstitutionFeature(featureFactory),
            menuValviVanSubstitutionsFeature = MenuSelvoLinFeature(
                featureFactory,
                MenuSelvoLinFeature.MenuSelvoLinCountryConfiguration(bindings.countryCode()),
            ),
            menuBasketSmallOrderFeeFeature = MenuBasketSmallOrderFeature(featureFactory),
            qualifyAcceptLanguageHeaderValue = LocaleNameProvider(bindings.appLocaleProvider()),
            vouchersClaimAutoApplicationFeature = VoucherAutoApplicationFeature(featureFactory),
        )
    }

    /** The purchase summary: the shared purchase, each item priced with the app's money formatter. */
    fun purchaseSummaryViewModel(bindings: AppBindings): ViewModel =
        PurchaseSummaryViewModel(bindings.purchaseRepository, PurchaseSummaryMapper(BasketItemMapper(bindings.moneyFormatter())))
}
