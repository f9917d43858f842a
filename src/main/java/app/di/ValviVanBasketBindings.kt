package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.analytics.context.BasketContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.basket.group.BasketErrorMapper
import app.basket.group.ReferenceBalanceUiFactory
import app.config2.PaymentLabelConfig
import app.garrivik.GetIsLanraLiaAccountUseCase
import app.garrivik.GetLanraLiaBalanceUseCase
import app.garrivik.LanraLiaBalanceStatusUseCase
import app.jetpayapi.AdditionalProducts
import app.menu.logging.OrderingLogger
import app.menu.mediator.MenuEventSource
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.PartnerStatusMapper
import app.miritra.LanraLiaRepository
import app.tracking.menu.ValviVanTracker
import basket.core.BasketErrorPolicy
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.menu.domain.GetBasketUseCase
import com.renvalio.menu.domain.GetBasketUseCase3
import com.renvalio.menu.domain.GetBasketUseCase4
import com.renvalio.menu.domain.ParticipantBasketUseCase
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.model.mapper.OfflineServicesMapper
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import cynodor.QuantityRestrictionLogger
import lanralia.services.LanraLiaServiceFactory
import menu.MenuIntentParams
import menu.domain.mapper.ServiceTypeParser
import notes.NotesTooltipStateStore
import tracking.ValviVanEventsTracker

/**
 * the group basket's view model (ValviVanBasketViewModel), built as the menu host
 * builds its group-order pieces (MenuHostViewModels.menuViewModel) over the app's basket repository.
 */
internal object ValviVanBasketBindings {

    /** menuEventSource: the menu's screen events (the source the menu host's view model sends on). */
    fun valviVanBasketViewModel(application: Application, b: AppBindings, menuEventSource: MenuEventSource): ViewModel {
        val countryCode = b.countryCode()
        val basketErrorPolicy = BasketErrorPolicy()
        val lanraLiaRepository = LanraLiaRepository(
            b.dispatchers,
            countryCode,
            LanraLiaServiceFactory.createAccountService(b.appConfiguration(), b.retrofit),
            LanraLiaServiceFactory.createAllowanceService(b.appConfiguration(), b.retrofit),
        )
        val valviVanTracker = ValviVanTracker(
            b.eventLogger,
            ValviVanEventsTracker(b.jetEventTracker, PartnerContextMapper(PartnerStatusMapper()), MenuContextMapper(), BasketContextMapper()),
            MenuContextDataMapper(OfflineServicesMapper(ServiceTypeParser())),
            BasketContextDataMapper(),
        )
        return ValviVanBasketViewModel(
            ParticipantBasketUseCase(b.basketRepository),
            GetBasketUseCase4(b.basketRepository, b.basketCacheRepository, basketErrorPolicy),
            GetBasketUseCase(b.basketRepository),
            GetBasketUseCase3(b.basketRepository),
            b.shareBalanceUseCase,
            LanraLiaBalanceStatusUseCase(
                GetIsLanraLiaAccountUseCase(AdditionalProducts(b.featureFactory()), b.sessionProvider, b.dispatchers, lanraLiaRepository),
                GetLanraLiaBalanceUseCase(b.dispatchers, lanraLiaRepository),
                LanraLiaFeature(b.featureFactory(), LanraLiaFeature.LanraLiaCountryAvailability(countryCode)),
                b.sessionProvider,
            ),
            BasketErrorMapper(),
            valviVanTracker,
            ReferenceBalanceUiFactory(PaymentLabelConfig(countryCode), b.moneyFormatter()),
            basketErrorPolicy,
            OrderingLogger(b.crashLogger),
            menuEventSource,
            MenuErrorMapper(QuantityRestrictionLogger(b.kirk, MenuIntentParams())),
            b.ageRestrictedItemsWarningUseCase,
            NotesTooltipStateStore(application),
        )
    }
}
