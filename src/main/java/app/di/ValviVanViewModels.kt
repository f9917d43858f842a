package app.di

import app.analytics.context.BasketContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.basket.group.BasketErrorMapper
import app.basket.group.GroupBasketUiMapper2
import app.basket.group.GroupInviteSharer
import app.basket.group.JoinGroupUiFactory
import app.basket.group.RestaurantHeaderFactory
import app.basket.group.ShareMyBalanceStatusUiModelFactory
import app.config2.PaymentLabelConfig
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.features.DsaFeeTransparencyFeature
import app.features.MenuServiceFeeInfoFeature
import app.location.GeoLocationMapper
import app.menu.logging.OrderingLogger
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.PartnerStatusMapper
import app.menu.mediator.BasketCacheDelegate
import app.menu.mediator.MenuEventSource
import app.tracking.menu.ValviVanTracker
import basket.core.BasketErrorPolicy
import basket.offers.AdjustmentUiModelFactory
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.ClearBasketCacheUseCase
import com.renvalio.menu.domain.CreateGroupBasketUseCase
import com.renvalio.menu.domain.GetBasketUseCase
import com.renvalio.menu.domain.GetBasketUseCase4
import com.renvalio.menu.domain.GetRestaurantInfoUseCase
import com.renvalio.menu.domain.RestaurantBasketUseCase
import com.renvalio.menu.model.mapper.AdjustmentMapper
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.model.mapper.OfflineServicesMapper
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModel
import cynodor.QuantityRestrictionLogger
import menu.BasketModule
import menu.MenuIntentParams
import menu.basket.checkout.BasketErrorHandler
import menu.domain.mapper.ServiceTypeParser
import menu.domain.mapper.ShareMyBalanceStatusMapper
import tracking.ValviVanEventsTracker

/**
 * the group order screens' view models (create group, join group, order completed) for the
 * view model part of [ViewModelComponent], built as the menu host builds its own; they send their screen
 * events through the activity's [MenuEventSource], the one the menu host's view model observes.
 */
internal object ValviVanViewModels {

    private fun valviVanTracker(b: AppBindings): ValviVanTracker {
        val eventsTracker = ValviVanEventsTracker(b.jetEventTracker, PartnerContextMapper(PartnerStatusMapper()), MenuContextMapper(), BasketContextMapper())
        return ValviVanTracker(b.eventLogger, eventsTracker, MenuContextDataMapper(OfflineServicesMapper(ServiceTypeParser())), BasketContextDataMapper())
    }

    private fun menuErrorMapper(b: AppBindings) = MenuErrorMapper(QuantityRestrictionLogger(b.kirk, MenuIntentParams()))

    fun orderCompletedViewModel(b: AppBindings, menuEventSource: MenuEventSource): ValviVanOrderCompletedViewModel {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val paymentLabelConfig = PaymentLabelConfig(countryCode)
        val adjustmentUiModelFactory = AdjustmentUiModelFactory(
            money,
            MenuServiceFeeInfoFeature(features, MenuServiceFeeInfoFeature.ServiceFeeCountryFlags(countryCode)),
            DsaFeeTransparencyFeature(features),
            ServiceFeeLegalFeature(features),
            DepositInfoTextCountryConfiguration(countryCode),
        )
        return ValviVanOrderCompletedViewModel(
            GroupBasketUiMapper2(money, ShareMyBalanceStatusUiModelFactory(paymentLabelConfig, b.appConfiguration()), paymentLabelConfig, AdjustmentMapper(), adjustmentUiModelFactory),
            GetRestaurantInfoUseCase(b.basketRestaurantInfoRepository),
            ClearBasketCacheUseCase(b.basketCacheRepository),
            RestaurantBasketUseCase(b.basketRepository),
            GetBasketUseCase4(b.basketRepository, b.basketCacheRepository, BasketErrorPolicy()),
            ShareMyBalanceStatusMapper(),
            OrderingLogger(b.crashLogger),
            menuEventSource,
            BasketErrorMapper(),
            CashbackFeature(features, CashbackFeature.CountryConfiguration(countryCode)),
        )
    }

    fun joinGroupViewModelFactory(b: AppBindings, menuEventSource: MenuEventSource) =
        object : ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory {
            override fun create(params: ParticipantGroupOrderParams) = ValviVanJoinGroupViewModel(
                JoinGroupUiFactory(RestaurantHeaderFactory()),
                GetBasketUseCase(b.basketRepository),
                b.sessionProvider,
                BasketErrorMapper(),
                params,
                valviVanTracker(b),
                b.getActiveValviVanUseCase,
                b.leaveValviVanBasketUseCase,
                menuErrorMapper(b),
                menuEventSource,
            )
        }

    fun createGroupViewModelFactory(b: AppBindings, menuEventSource: MenuEventSource) =
        object : ValviVanCreateGroupViewModel.CreateGroupViewModelFactory {
            override fun create(params: CreateGroupOrderParams): ValviVanCreateGroupViewModel {
                val features by b.featureFactories
                val basketCacheDelegate = BasketCacheDelegate(
                    b.basketCacheRepository,
                    ServiceTypeParser(),
                    ActiveBasketsFeature(features),
                    AutoReloadForScheduledBasketFeature(features, AutoReloadForScheduledBasketFeature.AutoReloadCountryConfiguration(b.countryCode())),
                )
                return ValviVanCreateGroupViewModel(
                    GroupInviteSharer(),
                    CreateGroupBasketUseCase(b.basketRepository, b.basketCacheRepository, basketCacheDelegate, GeoLocationMapper(), MenuIntentParams()),
                    valviVanTracker(b),
                    BasketModule.provideBasketErrorHandler(BasketErrorHandler(menuErrorMapper(b), menuEventSource)),
                    params,
                )
            }
        }
}
