package app.di

import analyticsmapper.CategoryHorizontalMapper
import android.app.Application
import app.config2.AppInfo
import currency.CurrencyDisplayMode
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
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
import app.analytics.context.ProductCategoryContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics6.WeldeTorDiscountToggleTracker
import app.analytics7.TelleNiaApiTracker
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import app.basket.fees2.FeeListUiModelFactory
import app.basket.group.GroupBasketUiMapper
import app.basket.group.ValviVanBasketUiModelFactory
import app.basket.group.ValviVanCancelUiModelFactory
import app.basket.item.BasketItemPresenter
import app.basket.item.BasketItemUiStateFactory
import app.basket.note.BasketAddNoteStateFactory
import app.basket.notes.BasketNoteDispatcher
import app.basket.notes.BasketNoteEventTracker
import app.basket.notes.MenuItemEventTracker
import app.basket.ui4.BasketUiModelFactory
import app.basket7.BasketActionOriginMapper
import app.basket7.ProductDetailsFeatureGate
import app.basket7.ServiceTypeHintResolver
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.carousel.CarouselRegistry
import app.checkout.limits.CountryItemLimit
import app.checkout.sheet.ProgressBarBottomSheetFactory
import app.config2.BooleanCountryConfig
import app.crosssell.items.ItemOfferMapper
import app.data.RelativeDateFormatter
import app.datasource.RepositoryFactory
import app.datetime2.TimeProvider2
import app.deeplink3.DeepLinkRestaurantVisitedStore
import app.deeplink3.DeepLinkVisitTracker
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.featureflags2.MembershipStateFeature
import app.features.AboutUsMenuHeaderFeature
import app.features.BasketBottomSheetComposeNavFeature
import app.features.BasketCrossSellFeature
import app.features.BasketCrossSellSheetFeature
import app.features.BasketTrayStrikethroughFeature
import app.features.BrandedCrossSellQuickAddFlag
import app.features.ClickableOfferPillsFeature
import app.features.DealVariationItemSelectorFeature
import app.features.DishShowcaseApiFeature
import app.features.DsaFeeTransparencyFeature
import app.features.DynamicServiceFeeFeature
import app.features.FreeItemOffersProgressBarFeature
import app.features.FreeItemOffersRewardPopupFeature
import app.features.GroceryRecommendationCarouselFeature
import app.features.MembershipBasketSavingsFeature
import app.features.MenuBasketCrossSellFeature
import app.features.MenuDisplayDepositFeature
import app.features.MenuEnableAllowListFeature
import app.features.MenuEtasIncMarketplaceFeature
import app.features.MenuGridViewFeature
import app.features.MenuHeaderComposeFeature
import app.features.MenuHeaderDsaFeeTransparencyFeature
import app.features.MenuHeaderNewTagFlag
import app.features.MenuHeaderOfferBannerFeature
import app.features.MenuHideOfflineItemsFeature
import app.features.MenuHighlightsOfferMessageFeature
import app.features.MenuInvisibleToolbarFeature
import app.features.MenuItemProductComposeFeature
import app.features.MenuLoyaltyOffersPollingDelayInterval
import app.features.MenuLoyaltyOffersPollingRetryLimit
import app.features.MenuLoyaltyPartnerFeature
import app.features.MenuMoreActionsFeature
import app.features.MenuOfferItemsAtTopFeature
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.features.MenuOffersProgressBarFeature
import app.features.MenuPurchaseSummarySingleContributorFeature
import app.features.MenuRemoteItemSearchFlag
import app.features.MenuRemotePharmacyFeature
import app.features.MenuServiceFeeInfoFeature
import app.features.MenuSubcategoriesScrollToTopFeature
import app.features.MenuViewModelFeatures
import app.features.OmnibusPricingItemCardFeature
import app.features.OmnibusPricingItemSelectorFeature
import app.features.PartnerPhoneNumberFeature
import app.features.PreorderPresentDialogFeature
import app.features.ProductDetailsInItemSelectorFeature
import app.features.ProductEnergyLabelFeature
import app.features.RestaurantAspectRatioFeature
import app.features.SellaFenFeature
import app.features.ShowTotalInBasketCtaFeature
import app.features.StadiumMapsFeature
import app.features.TelleniaEarnMoneyOffCtaFeature
import app.features.TopUpTimerFeature
import app.features.UpfrontFeeDisclosureFeature
import app.features.WeldeTorDiscountToggleFeature
import app.freedelivery.usecase.FreeDeliveryBasketUseCase
import app.freeitem.FreeItemLogger
import app.freeitem.FreeItemMenuHandler
import app.freeitem.NotificationTextResolver
import app.freeitem.SetupFreeItemDataUpdateDelegate
import app.freeitem.prefs.FreeItemBasketIdPrefs
import app.freeitem.prefs.FreeItemStatePrefs
import app.logging3.DebugLog
import app.menu.availability.DateFormatter
import app.menu.availability.MenuBannerUrlResolver
import app.menu.availability.MenuScheduleResolver
import app.menu.availability.PreorderTimeResolver
import app.menu.availability.SummaryAmountResolver
import app.menu.availability.TimeAndDayOfWeekResolver
import app.menu.display.DiscountTextFormatter
import app.menu.freeitem.FreeItemDeclineChecker
import app.menu.freeitem.FreeItemDescriptionFormatter
import app.menu.freeitem.FreeItemResolver
import app.menu.freeitem.FreeItemStateWriter
import app.menu.logging.MenuLogger
import app.menu.loyalty.LoyaltySchemeInfoMapper
import app.menu.mapping.ApiContextNameMapper
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.CategoryContextMapper
import app.menu.mapping.ContextComponentMapper
import app.menu.mapping.ContextDataMapper
import app.menu.mapping.DiscoveryComponentMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.menu.mapping.PartnerStatusMapper
import app.menu.mediator.BasketCacheDelegate
import app.menu.mediator.MenuEventSource
import app.menu.mediator.DisplayItemsMediator
import app.menu.mediator.DisplayMenuMediator
import app.menu.mediator.GridEligibilityFilter
import app.menu.mediator.OfflineItemFilter
import app.menu.offers.OfferNameResolver
import app.menu.preorder.BrandedCampaignMapper
import app.menu.preorder.PreorderDialogFactory
import app.menu.pricing.CalculatePriceForItem
import app.menu.pricing.CalculatePriceForVariation
import app.menu.pricing.GetItemLevelDiscountsForVariation
import app.menu.pricing.GetPriceForComplexItem
import app.menu.pricing.MenuPriceCalculator
import app.menu.pricing2.SearchLocationSourceMapper
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import app.menu.pricing2.TimerWrapper
import app.menu.tellenia.WeldeTorStatusUseCase
import app.network.ConnectivityChecker
import app.offer.FreeItemOfferStateFactory
import app.offer.ItemOfferStateFactory
import app.offer.MenuItemDiscountStateFactory
import app.offer.OfferDiscountStateFactory
import app.offer.VariationOfferStateFactory
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recommendation.RecommendationMapper
import app.support2.SupportLinkProvider
import app.tellenia.repository.WeldeTorDiscountToggleRepository
import app.tellenia.repository.WeldeTorStatusRepository
import app.tracking.menu.FreeItemTracker
import app.tracking.menu.PromotionEligibility
import app.tracking.menu.ValviVanTracker
import app.weldetor.MenuWeldeTorFeature
import basket.core.BasketErrorPolicy
import basket.offers.AdjustmentUiModelFactory
import basket.offers.CategoryOfferUiModelFactory
import basket.offers.DeliveryFeeUiModelFactory
import basket.offers.NorsaRixStatusUiModelFactory
import basket.offers.NorsaRixUiModelFactory
import basket.offers.OfferPromptUiModelFactory
import basket.offers.OfferSummaryMapper
import basket.ui.ClaimedVouchersUiModelFactory
import branded.BrandedExperienceTracking
import branding.BrandedExperienceRepository
import branding.BrandedExperienceService
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.renvalio.analytics.carousel.CarouselComposeTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import com.renvalio.experiment.fullstack.BasketPlusPremiumMessageFeature
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.BusyBannerFeatureImpl
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature
import com.renvalio.experiment.fullstack.DefaultCountryFlags
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.LeadTimesInfoFeatureFlags
import com.renvalio.experiment.fullstack.MenuBasketBgEuroFeature
import com.renvalio.experiment.fullstack.MenuCarValviVanFeature
import com.renvalio.experiment.fullstack.MenuCynoDorFeature
import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature
import com.renvalio.experiment.fullstack.MenuSearchProminenceFeature
import com.renvalio.experiment.fullstack.MenuSubCategoriesFeature
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import com.renvalio.experiment.fullstack.MinPurchaseAgeFeature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import com.renvalio.menu.domain.AlternativeDeliveryUseCase
import com.renvalio.menu.domain.BasketItemChangedUseCase
import com.renvalio.menu.domain.BrandedItemsUseCase
import com.renvalio.menu.domain.CarValviVanUseCase
import com.renvalio.menu.domain.CrossSellUseCase
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.domain.GetAlternativeDeliveryNavigationUseCase
import com.renvalio.menu.domain.GetBasketUseCase4
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.domain.GetDishCarouselsUseCase
import com.renvalio.menu.domain.GetLoyaltyUiModelUseCase
import com.renvalio.menu.domain.GetMenuManifestUseCase
import com.renvalio.menu.domain.GetMenuOverrideUseCase
import com.renvalio.menu.domain.GetOfferRewardItems
import com.renvalio.menu.domain.GetOmnibusPricingUseCase
import com.renvalio.menu.domain.ItemSelectorEventHandler
import com.renvalio.menu.domain.LinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.MenuOfflineStateMapper
import com.renvalio.menu.domain.OfferItemFilter
import com.renvalio.menu.domain.OfferNotificationsUseCase
import com.renvalio.menu.domain.OfferPriceCalculator
import com.renvalio.menu.domain.OrderSummaryChecker
import com.renvalio.menu.domain.ServiceTypeRequirementHandler
import com.renvalio.menu.domain.ServiceTypeUpdateUseCase
import com.renvalio.menu.domain.ShouldShowBrandedItemsUseCase
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.domain.TopUpTimerEntranceUseCase
import com.renvalio.menu.domain.TopUpTimerUseCase
import com.renvalio.menu.domain.UnlinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.UpdateBasketNotesUseCase
import com.renvalio.menu.domain.UpdateLocationUseCase
import com.renvalio.menu.domain.purchase.AddToPurchaseUseCase
import com.renvalio.menu.domain.purchase.LoadPurchaseUseCase
import com.renvalio.menu.domain.purchase.ObservePurchaseUseCase
import com.renvalio.menu.domain.purchase.PurchaseMenuFilter
import com.renvalio.menu.model.mapper.AdjustmentMapper
import com.renvalio.menu.model.mapper.AnimationStateMapper
import com.renvalio.menu.model.mapper.BasketDisplayMapper
import com.renvalio.menu.model.mapper.BasketItemsSummaryMapper
import com.renvalio.menu.model.mapper.BasketProgressBarMapper
import com.renvalio.menu.model.mapper.BasketTotalCalculator
import com.renvalio.menu.model.mapper.CategoryItemCountMapper
import com.renvalio.menu.model.mapper.CategoryLookup
import com.renvalio.menu.model.mapper.CrossSellMapper
import com.renvalio.menu.model.mapper.DeliveryFeeMapper
import com.renvalio.menu.model.mapper.DisplayBasketMapper
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import com.renvalio.menu.model.mapper.DisplayCarouselsMapper
import com.renvalio.menu.model.mapper.DisplayDishItemsMapper
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import com.renvalio.menu.model.mapper.DisplayMenuMapper
import com.renvalio.menu.model.mapper.DisplayOfferMapper
import com.renvalio.menu.model.mapper.FreeItemChecker
import com.renvalio.menu.model.mapper.FreeItemMenuItemMapper
import com.renvalio.menu.model.mapper.GridViewEligibilityChecker
import com.renvalio.menu.model.mapper.HandleCrossSellQuickAdd
import com.renvalio.menu.model.mapper.IsItemSelfExcluded
import com.renvalio.menu.model.mapper.ItemDescriptionFormatter
import com.renvalio.menu.model.mapper.ItemDiscountMapper
import com.renvalio.menu.model.mapper.ItemLimitChecker
import com.renvalio.menu.model.mapper.ItemRequirementMapper
import com.renvalio.menu.model.mapper.LeadTimesMapper
import com.renvalio.menu.model.mapper.MapFreeItemOfferProgressBarState
import com.renvalio.menu.model.mapper.MapPercentDiscountOfferProgressBarState
import com.renvalio.menu.model.mapper.MenuCategoryFilter
import com.renvalio.menu.model.mapper.MenuDetailsMapper
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.model.mapper.MenuScheduleMapper
import com.renvalio.menu.model.mapper.MenuUiMapper2
import com.renvalio.menu.model.mapper.MinPurchaseAgeChecker
import com.renvalio.menu.model.mapper.NorsaRixMapper
import com.renvalio.menu.model.mapper.OfferFlagsMapper
import com.renvalio.menu.model.mapper.OfferProgressBarMapper
import com.renvalio.menu.model.mapper.OfflineServicesMapper
import com.renvalio.menu.model.mapper.PlusSavingsMapper
import com.renvalio.menu.model.mapper.ProductEnergyLabelMapper
import com.renvalio.menu.model.mapper.ProgressBarMapper
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import com.renvalio.menu.model.mapper.QuantityRestrictionMapper
import com.renvalio.menu.model.mapper.QuantityRestrictionMapper2
import com.renvalio.menu.model.mapper.ServiceFeeMapper
import com.renvalio.menu.model.mapper.ServiceFeeMapper2
import com.renvalio.menu.model.mapper.ServiceStateMapper
import com.renvalio.menu.model.mapper.TagMapper
import com.renvalio.menu.model.mapper.TopUpBannerMapper
import com.renvalio.menu.model.mapper.TopUpBannerMapper2
import com.renvalio.menu.model.mapper.WeldeTorOfferMapper
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellSectionFactory
import com.renvalio.menu.ui.basketpage.selvolin.SubstitutionItemFactory
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.viewmodel.BasketLoader
import com.renvalio.menu.viewmodel.GetItemAndCategoryGarviMexDelegate
import com.renvalio.menu.viewmodel.LoginGate
import com.renvalio.menu.viewmodel.MenuOfferStateMapper
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.menu.viewmodel.OfferNotificationItemMapper
import com.renvalio.menu.viewmodel.UpdateOfferNotificationsDelegate
import currency.DefaultCurrencyFormatter
import cynodor.QuantityRestrictionLogger
import datetime.picker.SelectedDateTimeProvider
import freedelivery.membership.FreeDeliveryMembershipRepository
import freeitems.FreeItemResultMapper
import garvimex.ItemOfferMessageMapper
import garvimex.OfferMessageMapper
import java.time.Clock
import locale.LocaleNameProvider
import loyalty.errors.LoyaltyErrorMapper
import mediator.search.SearchMediatorFactory
import mediator.search.SearchMediatorSelector
import membership.network.MembershipsServiceFactory
import membership.repository.MembershipsRepository
import menu.BasketModule
import menu.MenuIntentParams
import menu.basket.checkout.BasketErrorHandler
import menu.basket.checkout.BasketStateHandler
import menu.basket.checkout.ItemsNavigator
import menu.domain.mapper.BasketTrayMapper
import menu.domain.mapper.DomainMenuMapper
import menu.domain.mapper.DomainMenuMapper2
import menu.domain.mapper.ExcludableTypeMapper
import menu.domain.mapper.ItemsByIdMapper
import menu.domain.mapper.MenuItemMapper
import menu.domain.mapper.MenuItemMapper2
import menu.domain.mapper.MenuSearchMapper
import menu.domain.mapper.OfferItemsMapper
import menu.domain.mapper.PurchaseRequestMapper
import menu.domain.mapper.ServiceTypeMapper
import menu.domain.mapper.ServiceTypeParser
import menu.header.actions.MixMatchOfferMapper
import menu.header.actions.OfferMessageResolver
import menu.header.actions.PriceDiscountFormatter
import menu.network.services.LoyaltyServiceProvider
import menu.network.services.MenuSearchServiceProvider
import menu.network.services.MenuServiceProvider
import menu.network.services.OfferNotificationsServiceProvider
import menu.network.services.OmnibusPricingServiceProvider
import menu.offers.mapping.OfferStateMapper
import menu.repository.LoyaltyRepository
import menu.repository.MenuRepository
import menu.repository.MenuSearchRepository
import menu.repository.MenuUrlResolver
import menu.repository.OfferNotificationsRepository
import menu.repository.OmnibusPricingRepository
import menu.service.ServiceTabsBuilder
import menu.weldetor.toggle.WeldeTorDiscountToggleInvertUseCase
import menu.weldetor.toggle.WeldeTorDiscountToggleStateUseCase
import notes.NotesTooltipStateStore
import offer.messages.CategoryOfferMessageMapper
import offer.notification.OfferItemSelector
import offer.notification.OfferMessageRouter
import offer.notification.OfferTypeVariations
import pharmacy.PharmacyCardMapper
import plus.display.PlusVariantLabelBuilder
import polling.OffersPoller
import reporting.ContentReportUrlBuilder
import services.availability.MobileServicesChecker
import tracking.AgeRestrictedItemTracker
import tracking.AnalyticsEventTracker
import tracking.BasketEventTracker
import tracking.CynoDorTracker
import tracking.DiscoveryTracker
import tracking.ItemCustomizationTracker
import tracking.LoyaltyCardTracker
import tracking.ProductEventTracker
import tracking.SearchEventTracker
import tracking.ValviVanEventsTracker
import util.collections.MapListMerger

/**
 * creates the menu host's view model ([MenuViewModel]: the restaurant's menu, its basket tray and
 * sheets) for the view model part of [ViewModelComponent], from the app's bindings and the menu's own
 * repositories, mappers, use cases and trackers.
 */
internal object MenuHostViewModels {

    fun menuViewModel(application: Application, b: AppBindings, savedStateHandle: SavedStateHandle, menuEventSource: MenuEventSource): ViewModel {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val config = b.appConfiguration()
        val menuIntentParams = MenuIntentParams()
        val menuLogger = MenuLogger(b.kirk, menuIntentParams)
        val clock = Clock.systemDefaultZone()
        val timeAndDayOfWeekResolver = TimeAndDayOfWeekResolver(clock)
        val serviceTypeParser = ServiceTypeParser()
        val partnerPhoneCountryConfiguration = PartnerPhoneNumberFeature.PartnerPhoneCountryConfiguration(countryCode)
        val scheduledHeaderImagesFeature = ScheduledHeaderImagesFeature(features)
        val menuBannerUrlResolver = MenuBannerUrlResolver(timeAndDayOfWeekResolver, scheduledHeaderImagesFeature)
        val menuSubCategoriesFeature = MenuSubCategoriesFeature(features)
        val hideOfflineItemsCountryConfiguration = MenuHideOfflineItemsFeature.HideOfflineItemsCountryConfiguration(countryCode)
        val menuHideOfflineItemsFeature = MenuHideOfflineItemsFeature(features, hideOfflineItemsCountryConfiguration)
        val cashbackFeature = CashbackFeature(features, CashbackFeature.CountryConfiguration(countryCode))
        val serpSelectQuadaRaFeature = SerpSelectQuadaRaFeature(features)
        val auctionCountdown = RepositoryFactory.createRepository(RepositoryFactory.defaultDataSource())
        val selectedDateTimeProvider = SelectedDateTimeProvider(auctionCountdown)
        val droneDeliveryPartnerV2Feature = DroneDeliveryPartnerV2Feature(features)
        val robotDeliveryPartnerFeature = RobotDeliveryPartnerFeature(features)
        val alternativeDeliveryUseCase = AlternativeDeliveryUseCase(droneDeliveryPartnerV2Feature, robotDeliveryPartnerFeature)
        val domainMenuMapper2 = DomainMenuMapper2(MenuScheduleResolver(timeAndDayOfWeekResolver), PreorderTimeResolver(timeAndDayOfWeekResolver), clock, serviceTypeParser, menuLogger, PartnerPhoneNumberFeature(features, partnerPhoneCountryConfiguration), timeAndDayOfWeekResolver, menuBannerUrlResolver, menuSubCategoriesFeature, menuHideOfflineItemsFeature, cashbackFeature, serpSelectQuadaRaFeature, selectedDateTimeProvider, alternativeDeliveryUseCase)
        val categoryLookup = CategoryLookup()
        val menuCynoDorFeature = MenuCynoDorFeature(features)
        val brandedExperienceCountryConfiguration = BrandedExperienceFeature.BrandedExperienceCountryConfiguration(countryCode)
        val brandedExperienceFeature = BrandedExperienceFeature(features, brandedExperienceCountryConfiguration)
        val quantityRestrictionMapper = QuantityRestrictionMapper(menuCynoDorFeature, brandedExperienceFeature)
        val menuUrlResolver = MenuUrlResolver(b.appConfiguration(), countryCode, menuSubCategoriesFeature)
        val menuRepository = MenuRepository(MenuServiceProvider.createMenuService(b.retrofit, config), domainMenuMapper2, MenuItemMapper2(menuLogger, categoryLookup, ExcludableTypeMapper()), b.dispatchers, countryCode, ConnectivityChecker(), menuLogger, ItemsByIdMapper(), quantityRestrictionMapper, menuUrlResolver)
        val timerWrapper = TimerWrapper(b.serpBindings.timerBroadcaster)
        val getMenuManifestUseCase = GetMenuManifestUseCase(menuRepository, b.dispatchers, b.appLocaleProvider(), MenuMultiLanguageFeature(features), timerWrapper)
        val isItemSelfExcluded = IsItemSelfExcluded(b.serpBindings.exclusionChecker, b.dispatchers)
        val booleanCountryConfig = BooleanCountryConfig(countryCode)
        val recommendationsRepository = ItemSelectorViewModels.recommendationsRepository(b, menuLogger)
        val crossSellUseCase = CrossSellUseCase(recommendationsRepository, MenuBasketCrossSellFeature(features))
        val timeProvider2 = SystemTimeProvider()
        val deepLinkVisitTracker = DeepLinkVisitTracker(DeepLinkRestaurantVisitedStore(b.appPreferences(), timeProvider2), timeProvider2)
        val menuOffersProgressBarFeature = MenuOffersProgressBarFeature(features, MenuOffersProgressBarFeature.CountryFlags(countryCode))
        val mapPercentDiscountOfferProgressBarState = MapPercentDiscountOfferProgressBarState(menuOffersProgressBarFeature, money)
        val perCountryFlagConfiguration = FreeItemOffersProgressBarFeature.PerCountryFlagConfiguration(countryCode)
        val freeItemOffersProgressBarFeature = FreeItemOffersProgressBarFeature(features, perCountryFlagConfiguration)
        val freeItemBasketIdPrefs = FreeItemBasketIdPrefs(b.appPreferences())
        val freeItemStatePrefs = FreeItemStatePrefs(b.appPreferences())
        val freeItemDeclineChecker = FreeItemDeclineChecker(freeItemBasketIdPrefs, freeItemStatePrefs)
        val mapFreeItemOfferProgressBarState = MapFreeItemOfferProgressBarState(freeItemOffersProgressBarFeature, money, freeItemDeclineChecker)
        val offerProgressBarMapper = OfferProgressBarMapper(mapPercentDiscountOfferProgressBarState, mapFreeItemOfferProgressBarState)
        val progressBarMapper = ProgressBarMapper(TopUpBannerMapper2(money), offerProgressBarMapper)
        val basketProgressBarMapper = BasketProgressBarMapper()
        val displayBasketTrayMapper = DisplayBasketTrayMapper(money, BasketTrayMapper(SummaryAmountResolver(OrderSummaryChecker())), ShowTotalInBasketCtaFeature(features), TopUpBannerMapper(money), progressBarMapper, countryCode, GetOfferRewardItems(DomainMenuMapper()), basketProgressBarMapper)
        val minPurchaseAgeFeature = MinPurchaseAgeFeature(features)
        val minPurchaseAgeChecker = MinPurchaseAgeChecker(minPurchaseAgeFeature)
        val adjustmentMapper = AdjustmentMapper()
        val plusSavingsMapper = PlusSavingsMapper(countryCode, MembershipBasketSavingsFeature(features))
        val quantityRestrictionMapper2 = QuantityRestrictionMapper2(menuCynoDorFeature)
        val menuScheduleMapper = MenuScheduleMapper()
        val offlineServicesMapper = OfflineServicesMapper(serviceTypeParser)
        val serviceStateMapper = ServiceStateMapper(offlineServicesMapper)
        val basketCrossSellSheetFeature = BasketCrossSellSheetFeature(features)
        val preorderDialogCountryConfiguration = PreorderPresentDialogFeature.PreorderDialogCountryConfiguration(countryCode)
        val preorderPresentDialogFeature = PreorderPresentDialogFeature(features, preorderDialogCountryConfiguration)
        val sellaFenFeature = SellaFenFeature(features, SellaFenFeature.NotesCountryConfiguration(countryCode))
        val menuRemotePharmacyCountryConfiguration = MenuRemotePharmacyFeature.MenuRemotePharmacyCountryConfiguration(countryCode)
        val menuRemotePharmacyFeature = MenuRemotePharmacyFeature(features, menuRemotePharmacyCountryConfiguration)
        val productComposeCountryConfig = MenuItemProductComposeFeature.ProductComposeCountryConfig(countryCode)
        val menuItemProductComposeFeature = MenuItemProductComposeFeature(features, productComposeCountryConfig)
        val basketBottomSheetComposeNavFeature = BasketBottomSheetComposeNavFeature(features, BasketBottomSheetComposeNavFeature.CountryEnabledFlags(countryCode))
        val allCountriesEnabledConfiguration = ProductEnergyLabelFeature.AllCountriesEnabledConfiguration(countryCode)
        val menuDisplayDepositFeature = MenuDisplayDepositFeature(features)
        val deliveryFeeLegalFeatureFlags = DeliveryFeeLegalFeatureFlags(features)
        val serviceFeeLegalFeature = ServiceFeeLegalFeature(features)
        val stadiumMapsFeature = StadiumMapsFeature(features, StadiumMapsFeature.StadiumMapsCountryConfig(countryCode))
        val leadTimesInfoFeatureFlags = LeadTimesInfoFeatureFlags(features)
        val menuHeaderComposeFeature = MenuHeaderComposeFeature(features, MenuHeaderComposeFeature.CountryAlwaysTrueFlags(countryCode))
        val restaurantAspectRatioFeature = RestaurantAspectRatioFeature(features)
        val groceryRecommendationCarouselCountryConfiguration = GroceryRecommendationCarouselFeature.GroceryRecommendationCarouselCountryConfiguration(countryCode)
        val groceryRecommendationCarouselFeature = GroceryRecommendationCarouselFeature(features, groceryRecommendationCarouselCountryConfiguration)
        val countryFeatureFlags = MenuPurchaseSummarySingleContributorFeature.CountryFeatureFlags(countryCode)
        val menuPurchaseSummarySingleContributorFeature = MenuPurchaseSummarySingleContributorFeature(features, countryFeatureFlags)
        val menuLoyaltyOffersPollingDelayInterval = MenuLoyaltyOffersPollingDelayInterval(features)
        val menuSearchProminenceFeature = MenuSearchProminenceFeature(features, DefaultCountryFlags(countryCode))
        val basketTrayStrikethroughCountryConfiguration = BasketTrayStrikethroughFeature.BasketTrayStrikethroughCountryConfiguration(countryCode)
        val basketTrayStrikethroughFeature = BasketTrayStrikethroughFeature(features, basketTrayStrikethroughCountryConfiguration)
        val menuHeaderOfferBannerCountryConfiguration = MenuHeaderOfferBannerFeature.MenuHeaderOfferBannerCountryConfiguration(countryCode)
        val menuHeaderOfferBannerFeature = MenuHeaderOfferBannerFeature(features, menuHeaderOfferBannerCountryConfiguration)
        val voucherAutoApplicationFeature = VoucherAutoApplicationFeature(features)
        val menuWeldeTorFeature = MenuWeldeTorFeature(features)
        val menuViewModelFeatures = MenuViewModelFeatures(TelleniaEarnMoneyOffCtaFeature(features), basketCrossSellSheetFeature, CheckoutDateOfBirthVerificationFeature(features), preorderPresentDialogFeature, sellaFenFeature, droneDeliveryPartnerV2Feature, menuSubCategoriesFeature, menuRemotePharmacyFeature, menuItemProductComposeFeature, MenuInvisibleToolbarFeature(features), basketBottomSheetComposeNavFeature, ProductEnergyLabelFeature(features, allCountriesEnabledConfiguration), MenuHeaderNewTagFlag(features), MenuHeaderDsaFeeTransparencyFeature(features), menuDisplayDepositFeature, deliveryFeeLegalFeatureFlags, b.featureFlagResolver, serviceFeeLegalFeature, DynamicServiceFeeFeature(features), MenuMoreActionsFeature(features), AboutUsMenuHeaderFeature(features), BusyBannerFeatureImpl(features, countryCode), MenuValviVanEnabledFeature(features), stadiumMapsFeature, leadTimesInfoFeatureFlags, menuHeaderComposeFeature, cashbackFeature, minPurchaseAgeFeature, scheduledHeaderImagesFeature, restaurantAspectRatioFeature, groceryRecommendationCarouselFeature, menuPurchaseSummarySingleContributorFeature, menuLoyaltyOffersPollingDelayInterval, menuSearchProminenceFeature, serpSelectQuadaRaFeature, basketTrayStrikethroughFeature, robotDeliveryPartnerFeature, menuHeaderOfferBannerFeature, BasketCrossSellFeature(features, countryCode), OmnibusPricingItemSelectorFeature(features), OmnibusPricingItemCardFeature(features), UpfrontFeeDisclosureFeature(features), voucherAutoApplicationFeature, menuWeldeTorFeature)
        val displayBasketMapper = DisplayBasketMapper(ItemRequirementMapper(minPurchaseAgeChecker), ItemDiscountMapper(), adjustmentMapper, plusSavingsMapper, CrossSellMapper(quantityRestrictionMapper2), quantityRestrictionMapper2, minPurchaseAgeChecker, menuScheduleMapper, serviceStateMapper, progressBarMapper, menuViewModelFeatures)
        val quantityRestrictionLogger = QuantityRestrictionLogger(b.kirk, menuIntentParams)
        val basketItemsSummaryMapper = BasketItemsSummaryMapper()
        val norsaRixMapper = NorsaRixMapper()
        val productEnergyLabelMapper = ProductEnergyLabelMapper()
        val menuBasketBgEuroCountryConfiguration = MenuBasketBgEuroFeature.MenuBasketBgEuroCountryConfiguration(countryCode)
        val menuBasketBgEuroFeature = MenuBasketBgEuroFeature(features, menuBasketBgEuroCountryConfiguration)
        val displayItemsMapper = DisplayItemsMapper(ItemDescriptionFormatter(), isItemSelfExcluded, basketItemsSummaryMapper, OfflineItemFilter(), quantityRestrictionMapper2, norsaRixMapper, productEnergyLabelMapper, menuBasketBgEuroFeature)
        val searchMediatorSelector = SearchMediatorSelector(
            SearchMediatorFactory.createRemoteMediator(displayItemsMapper),
            SearchMediatorFactory.createLocalMediator(
                displayItemsMapper,
                MenuSearchRepository(
                    MenuSearchMapper(),
                    b.dispatchers,
                    MenuSearchServiceProvider.createMenuSearchService(b.retrofit, config),
                    countryCode,
                    b.serpBindings.exclusionChecker,
                ),
            ),
            MenuRemoteItemSearchFlag(features))
        val menuItemMapper = MenuItemMapper(BasketTotalCalculator(), menuLogger)
        val offerNotificationsService = OfferNotificationsServiceProvider.createOfferNotificationsService(b.retrofit, config)
        val localeNameProvider = LocaleNameProvider(b.appLocaleProvider())
        val offerNotificationsRepository = OfferNotificationsRepository(offerNotificationsService, b.dispatchers, countryCode, localeNameProvider)
        val offerNotificationsUseCase = OfferNotificationsUseCase(offerNotificationsRepository, OffersPoller(), MenuLoyaltyOffersPollingRetryLimit(features), menuLoyaltyOffersPollingDelayInterval)
        val updateOfferNotificationsDelegate = UpdateOfferNotificationsDelegate(offerNotificationsUseCase, menuLogger)
        val mapListMerger = MapListMerger()
        val offerNameResolver = OfferNameResolver(OfferItemSelector())
        val menuOfferPriceEngineRefactoredFeature = MenuOfferPriceEngineRefactoredFeature(features)
        val offerMessageRouter = OfferMessageRouter(menuOfferPriceEngineRefactoredFeature)
        val itemOfferStateFactory = ItemOfferStateFactory(offerNameResolver, offerMessageRouter)
        val offerDiscountStateFactory = OfferDiscountStateFactory(offerNameResolver, offerMessageRouter)
        val itemOfferMessageMapper = ItemOfferMessageMapper(mapListMerger, VariationOfferStateFactory(offerNameResolver, offerMessageRouter), itemOfferStateFactory, FreeItemOfferStateFactory(offerMessageRouter, offerNameResolver), offerDiscountStateFactory)
        val offerTypeVariations = OfferTypeVariations()
        val itemOfferMessageMapper2 = offer.messages.ItemOfferMessageMapper(itemOfferMessageMapper, offerTypeVariations, mapListMerger)
        val offerMessageMapper = OfferMessageMapper(mapListMerger, MenuItemDiscountStateFactory(offerMessageRouter), itemOfferStateFactory, offerDiscountStateFactory)
        val categoryOfferMessageMapper = CategoryOfferMessageMapper(offerMessageMapper, offerTypeVariations, mapListMerger, menuOfferPriceEngineRefactoredFeature)
        val offerFlagsMapper = OfferFlagsMapper()
        val calculatePriceForVariation = CalculatePriceForVariation()
        val getItemLevelDiscountsForVariation = GetItemLevelDiscountsForVariation()
        val getPriceForComplexItem = GetPriceForComplexItem(getItemLevelDiscountsForVariation, calculatePriceForVariation)
        val menuPriceCalculator = MenuPriceCalculator(CalculatePriceForItem(), calculatePriceForVariation, getPriceForComplexItem, mapListMerger, getItemLevelDiscountsForVariation, b.serpBindings.timerBroadcaster, menuOfferPriceEngineRefactoredFeature)
        val offerStateMapper = OfferStateMapper(itemOfferMessageMapper2, categoryOfferMessageMapper, com.renvalio.menu.viewmodel.OfferMessageMapper(), MenuOfferStateMapper(), offerFlagsMapper, OfferNotificationItemMapper(), menuPriceCalculator, mapListMerger)
        val relativeDateFormatter = RelativeDateFormatter(application.resources, b.appLocaleProvider())
        val menuUiMapper2 = MenuUiMapper2(TagMapper(), ServiceFeeMapper2(menuLogger), offlineServicesMapper, DeliveryFeeMapper(money), LeadTimesMapper(relativeDateFormatter), ServiceFeeMapper())
        val activeBasketsFeature = ActiveBasketsFeature(features)
        val autoReloadCountryConfiguration = AutoReloadForScheduledBasketFeature.AutoReloadCountryConfiguration(countryCode)
        val autoReloadForScheduledBasketFeature = AutoReloadForScheduledBasketFeature(features, autoReloadCountryConfiguration)
        val basketCacheDelegate = BasketCacheDelegate(b.basketCacheRepository, serviceTypeParser, activeBasketsFeature, autoReloadForScheduledBasketFeature)
        val displayMenuMapper = DisplayMenuMapper(menuUiMapper2, offerFlagsMapper, menuScheduleMapper, MenuCategoryFilter(), basketCacheDelegate, serviceStateMapper, PharmacyCardMapper())
        val weldeTorOfferMapper = WeldeTorOfferMapper(clock, menuLogger, b.crashLogger, b.featureFlagResolver, CountryItemLimit(countryCode))
        val displayOfferMapper = DisplayOfferMapper(weldeTorOfferMapper, ClickableOfferPillsFeature(features))
        val displayMenuMediator = DisplayMenuMediator(CategoryItemCountMapper(), displayMenuMapper, displayOfferMapper, b.eventLogger, b.crashLogger)
        val displayDishItemsMapper = DisplayDishItemsMapper(b.eventLogger, isItemSelfExcluded, basketItemsSummaryMapper, quantityRestrictionMapper2, norsaRixMapper, MenuHighlightsOfferMessageFeature(features))
        val showDishCarouselsUseCase = ShowDishCarouselsUseCase(CarouselRegistry(), DisplayCarouselsMapper(displayDishItemsMapper))
        val contentReportUrlBuilder = ContentReportUrlBuilder(SupportLinkProvider(countryCode, b.appConfiguration()), b.appLocaleProvider())
        val productInfoFormatter = ItemSelectorViewModels.productInfoFormatter(b)
        val discountTextFormatter = DiscountTextFormatter(money)
        val menuItemMapper22 = com.renvalio.menu.model.mapper.MenuItemMapper2(productInfoFormatter, ItemOfferMapper(discountTextFormatter), quantityRestrictionMapper2)
        val dealVariationItemSelectorFeature = DealVariationItemSelectorFeature(features)
        val menuItemMapper3 = com.renvalio.menu.model.mapper.MenuItemMapper(menuLogger, categoryLookup, contentReportUrlBuilder, quantityRestrictionMapper2, norsaRixMapper, productEnergyLabelMapper, menuItemMapper22, dealVariationItemSelectorFeature)
        val freeItemMenuItemMapper = FreeItemMenuItemMapper(menuLogger, categoryLookup, FreeItemChecker(), contentReportUrlBuilder, quantityRestrictionMapper2, norsaRixMapper, productEnergyLabelMapper, menuItemMapper22, dealVariationItemSelectorFeature)
        val itemSelectorEventHandler = ItemSelectorEventHandler(menuItemMapper3, freeItemMenuItemMapper, b.crashLogger, menuEventSource)
        val partnerContextMapper = PartnerContextMapper(PartnerStatusMapper())
        val menuContextMapper = MenuContextMapper()
        val productContextMapper = ProductContextMapper()
        val basketContextMapper = BasketContextMapper()
        val componentContextMapper = ComponentContextMapper(ContextComponentMapper())
        val fulfillmentContextMapper = FulfillmentContextMapper()
        val apiContextMapper = ApiContextMapper()
        val discoveryComponentContextMapper = DiscoveryComponentContextMapper(DiscoveryComponentMapper())
        val formFieldContextMapper = FormFieldContextMapper()
        val branoTixAttributionContextMapper = BranoTixAttributionContextMapper()
        val basketActionOriginTrackingMapper = BasketActionOriginTrackingMapper()
        val customizationContextMapper = CustomizationContextMapper()
        val offerContextMapper = OfferContextMapper()
        val analyticsEventTracker = AnalyticsEventTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, productContextMapper, basketContextMapper, componentContextMapper, fulfillmentContextMapper, apiContextMapper, discoveryComponentContextMapper, formFieldContextMapper, branoTixAttributionContextMapper, basketActionOriginTrackingMapper, customizationContextMapper, offerContextMapper)
        val menuContextDataMapper = MenuContextDataMapper(offlineServicesMapper)
        val basketContextDataMapper = BasketContextDataMapper()
        val basketStateHandler = BasketStateHandler(BasketDisplayMapper(), analyticsEventTracker, menuContextDataMapper, basketContextDataMapper, b.featureFlagResolver, menuEventSource, money)
        val freeItemTracker = FreeItemTracker(b.eventLogger, PromotionEligibility())
        val freeItemLogger = FreeItemLogger(menuLogger)
        val notificationTextResolver = NotificationTextResolver()
        val setupFreeItemDataUpdateDelegate = SetupFreeItemDataUpdateDelegate(FreeItemResultMapper(FreeItemDescriptionFormatter()), FreeItemResolver(menuLogger), freeItemDeclineChecker, freeItemTracker, freeItemLogger, notificationTextResolver, menuEventSource)
        val freeItemMenuHandler = FreeItemMenuHandler(FreeItemStateWriter(freeItemBasketIdPrefs, freeItemStatePrefs), freeItemTracker, freeItemLogger, notificationTextResolver)
        val getDishCarouselsUseCase = GetDishCarouselsUseCase(recommendationsRepository, showDishCarouselsUseCase, DishShowcaseApiFeature(features))
        val serviceTypeHintResolver = ServiceTypeHintResolver(b.basketCacheRepository, ServiceTypeMapper(), menuIntentParams)
        val basketErrorPolicy = BasketErrorPolicy()
        val getBasketUseCase4 = GetBasketUseCase4(b.basketRepository, b.basketCacheRepository, basketErrorPolicy)
        val quantityLimitChecker = QuantityLimitChecker(ItemLimitChecker())
        val cynoDorTracker = CynoDorTracker(b.jetEventTracker, productContextMapper)
        val quantityRestrictionMapper3 = tracking.QuantityRestrictionMapper()
        val itemsNavigator = ItemsNavigator(menuScheduleMapper, quantityLimitChecker, quantityRestrictionLogger, cynoDorTracker, quantityRestrictionMapper3, menuEventSource, preorderPresentDialogFeature)
        val updateLocationUseCase = UpdateLocationUseCase(GetLatestRecentSearchUseCase(b.recentSearchManager()), SearchLocationSourceMapper(), menuLogger)
        val telleNiaService = BrandedTabsViewModels.telleNiaService(b)
        val weldeTorStatusRepository = WeldeTorStatusRepository(telleNiaService, b.dispatchers, countryCode, localeNameProvider, TelleNiaApiTracker(b.eventLogger))
        val weldeTorStatusUseCase = WeldeTorStatusUseCase(weldeTorStatusRepository, b.sessionProvider, menuWeldeTorFeature)
        val weldeTorDiscountToggleRepository = WeldeTorDiscountToggleRepository(telleNiaService, b.dispatchers)
        val weldeTorDiscountToggleStateUseCase = WeldeTorDiscountToggleStateUseCase(WeldeTorDiscountToggleFeature(features), b.sessionProvider, weldeTorDiscountToggleRepository, DebugLog, money)
        val weldeTorDiscountToggleInvertUseCase = WeldeTorDiscountToggleInvertUseCase(weldeTorDiscountToggleRepository, DebugLog)
        val serviceTypeUpdateUseCase = ServiceTypeUpdateUseCase(MenuOfflineStateMapper(offlineServicesMapper), serviceTypeParser, preorderPresentDialogFeature)
        val dataValidityChecker = DataValidityChecker()
        val crossSellMapper2 = com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellMapper(money, dataValidityChecker, productInfoFormatter)
        val brandedCrossSellUiModelFactory = BrandedCrossSellUiModelFactory(money, dataValidityChecker, productInfoFormatter)
        val notesTooltipStateStore = NotesTooltipStateStore(application)
        val substitutionItemFactory = SubstitutionItemFactory()
        val dsaFeeTransparencyFeature = DsaFeeTransparencyFeature(features)
        val menuServiceFeeInfoFeature = MenuServiceFeeInfoFeature(features, MenuServiceFeeInfoFeature.ServiceFeeCountryFlags(countryCode))
        val depositInfoTextCountryConfiguration = DepositInfoTextCountryConfiguration(countryCode)
        val adjustmentUiModelFactory = AdjustmentUiModelFactory(money, menuServiceFeeInfoFeature, dsaFeeTransparencyFeature, serviceFeeLegalFeature, depositInfoTextCountryConfiguration)
        val brandStringProvider = BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration()))
        val norsaRixStatusUiModelFactory = NorsaRixStatusUiModelFactory(DeliveryFeeUiModelFactory(dsaFeeTransparencyFeature, money), OfferPromptUiModelFactory(money), adjustmentUiModelFactory, money, b.eventLogger, brandStringProvider)
        val deliveryFeeInfoUiModelFactory = DeliveryFeeInfoUiModelFactory(money)
        val norsaRixUiModelFactory = NorsaRixUiModelFactory(money, OfferSummaryMapper(money, b.eventLogger), CategoryOfferUiModelFactory(money, b.eventLogger), norsaRixStatusUiModelFactory, deliveryFeeInfoUiModelFactory)
        val groupBasketUiMapper = GroupBasketUiMapper(money, adjustmentMapper, norsaRixUiModelFactory, adjustmentUiModelFactory, brandStringProvider)
        val norsaRixMapper2 = norsarix.NorsaRixMapper(money)
        val defaultCurrencyFormatter = DefaultCurrencyFormatter(countryCode, CurrencyDisplayMode.Default)
        val basketItemUiStateFactory = BasketItemUiStateFactory(money, defaultCurrencyFormatter, defaultCurrencyFormatter)
        val basketProgressBarMapper2 = app.basket.progress.BasketProgressBarMapper(basketProgressBarMapper, money, PlusVariantLabelBuilder(brandStringProvider))
        val claimedVouchersUiModelFactory = ClaimedVouchersUiModelFactory(voucherAutoApplicationFeature)
        val valviVanBasketUiModelFactory = ValviVanBasketUiModelFactory(ValviVanCancelUiModelFactory(), quantityLimitChecker, quantityRestrictionLogger, cynoDorTracker, quantityRestrictionMapper3, basketCrossSellSheetFeature, crossSellMapper2, brandedCrossSellUiModelFactory, notesTooltipStateStore, substitutionItemFactory, groupBasketUiMapper, norsaRixMapper2, basketItemUiStateFactory, basketProgressBarMapper2, restaurantAspectRatioFeature, claimedVouchersUiModelFactory)
        val getCategoryScreenStateUseCase = GetCategoryScreenStateUseCase(b.dispatchers, menuItemProductComposeFeature, MenuSubcategoriesScrollToTopFeature(features), MenuOfferItemsAtTopFeature(features), restaurantAspectRatioFeature)
        val gridViewEligibilityChecker2 = com.renvalio.menu.viewmodel.GridViewEligibilityChecker(MenuEnableAllowListFeature(features), GridViewEligibilityChecker(MenuGridViewFeature(features)))
        val sensitiveInformationConsentDelegate = b.sensitiveInformationConsentDelegate
        val valviVanEventsTracker = ValviVanEventsTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, basketContextMapper)
        val valviVanTracker = ValviVanTracker(b.eventLogger, valviVanEventsTracker, menuContextDataMapper, basketContextDataMapper)
        val discoveryTracker = DiscoveryTracker(b.jetEventTracker, discoveryComponentContextMapper, productContextMapper, partnerContextMapper, menuContextMapper, branoTixAttributionContextMapper, apiContextMapper, ApiContextNameMapper())
        val activeValviVanDelegate = ActiveValviVanDelegate(basketCacheDelegate, b.leaveValviVanBasketUseCase, activeBasketsFeature)
        val basketEventTracker = BasketEventTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, fulfillmentContextMapper, apiContextMapper, ProductCategoryContextMapper(), productContextMapper, componentContextMapper, discoveryComponentContextMapper, basketContextMapper, branoTixAttributionContextMapper, basketActionOriginTrackingMapper, offerContextMapper)
        val loyaltyCardTracker = LoyaltyCardTracker(b.jetEventTracker, menuContextMapper, componentContextMapper, partnerContextMapper)
        val productEventTracker = ProductEventTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, offerContextMapper, productContextMapper, componentContextMapper, basketActionOriginTrackingMapper)
        val searchEventTracker = SearchEventTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, fulfillmentContextMapper, discoveryComponentContextMapper, offerContextMapper)
        val contextDataMapper = ContextDataMapper(menuContextDataMapper, basketContextDataMapper)
        val updateBasketNotesUseCase = UpdateBasketNotesUseCase(menuItemMapper, b.updateBasketUseCase, BasketNoteEventTracker(analyticsEventTracker, contextDataMapper))
        val crossSellSectionFactory = CrossSellSectionFactory(crossSellMapper2, brandedCrossSellUiModelFactory)
        val ageRestrictedItemTracker = AgeRestrictedItemTracker(b.jetEventTracker, menuContextMapper, partnerContextMapper, basketContextMapper)
        val allCountriesEnabledConfiguration2 = ProductDetailsInItemSelectorFeature.AllCountriesEnabledConfiguration(countryCode)
        val productDetailsInItemSelectorFeature = ProductDetailsInItemSelectorFeature(features, allCountriesEnabledConfiguration2)
        val serviceTabsBuilder = ServiceTabsBuilder(MenuEtasIncMarketplaceFeature(features), relativeDateFormatter, leadTimesInfoFeatureFlags)
        val basketItemPresenter = BasketItemPresenter(quantityLimitChecker, quantityRestrictionLogger, cynoDorTracker, quantityRestrictionMapper3, notesTooltipStateStore, basketItemUiStateFactory)
        val basketUiModelFactory = BasketUiModelFactory(serviceTabsBuilder, basketProgressBarMapper2, substitutionItemFactory, basketItemPresenter, norsaRixUiModelFactory, crossSellSectionFactory, norsaRixMapper2, claimedVouchersUiModelFactory)
        val mobileServicesChecker = MobileServicesChecker(application, AppInfo.create(application), DebugPreferences.getInstance(application))
        val carValviVanUseCase = CarValviVanUseCase(MenuCarValviVanFeature(features), mobileServicesChecker)
        val membershipsService = MembershipsServiceFactory.createMembershipsService(b.retrofit, config)
        val freeDeliveryMembershipRepository = FreeDeliveryMembershipRepository(b.kirk, MembershipsRepository(countryCode, b.dispatchers, membershipsService), MembershipStateFeature(features))
        val basketPremiumCountryToggles = BasketPlusPremiumMessageFeature.BasketPremiumCountryToggles(countryCode)
        val basketPlusPremiumMessageFeature = BasketPlusPremiumMessageFeature(features, basketPremiumCountryToggles)
        val freeDeliveryBasketUseCase = FreeDeliveryBasketUseCase(b.sessionProvider, freeDeliveryMembershipRepository, basketPlusPremiumMessageFeature)
        val itemCustomizationTracker = ItemCustomizationTracker(b.jetEventTracker, partnerContextMapper, menuContextMapper, productContextMapper, customizationContextMapper, componentContextMapper)
        val menuItemEventTracker = MenuItemEventTracker(itemCustomizationTracker, discoveryTracker, analyticsEventTracker, basketContextDataMapper, RecommendationMapper(), menuContextDataMapper)
        val brandedExperienceRepository = BrandedExperienceRepository(b.retrofit.create(BrandedExperienceService::class.java), b.dispatchers)
        val brandedItemsUseCase = BrandedItemsUseCase(brandedExperienceFeature, brandedExperienceRepository, money)
        val serviceFeeBodyProvider = ServiceFeeBodyProvider(countryCode)
        val feeListUiModelFactory = FeeListUiModelFactory(deliveryFeeInfoUiModelFactory, serviceFeeBodyProvider, b.featureFlagResolver)
        val priceDiscountFormatter = PriceDiscountFormatter(money)
        val offerCategoryFactory = OfferCategoryFactory()
        val offerMessageMapper3 = menu.header.actions.OfferMessageMapper(offerCategoryFactory, discountTextFormatter)
        val menuItemMapper4 = app.menu.item.MenuItemMapper(defaultCurrencyFormatter, money, productInfoFormatter, priceDiscountFormatter, booleanCountryConfig, OfferMessageResolver(offerCategoryFactory, discountTextFormatter), offerMessageMapper3, MixMatchOfferMapper())
        val perCountryFlagConfiguration2 = FreeItemOffersRewardPopupFeature.PerCountryFlagConfiguration(countryCode)
        val freeItemOffersRewardPopupFeature = FreeItemOffersRewardPopupFeature(features, perCountryFlagConfiguration2)
        val offerItemsMapper = OfferItemsMapper(OfferItemFilter(), defaultCurrencyFormatter, money, priceDiscountFormatter, booleanCountryConfig, menuItemMapper4, freeItemOffersRewardPopupFeature, menuOfferPriceEngineRefactoredFeature)
        val progressBarBottomSheetFactory = ProgressBarBottomSheetFactory(offerItemsMapper, b.serpBindings.imageUrlProvider)
        val loyaltyRepository = LoyaltyRepository(LoyaltyServiceProvider.createLoyaltyService(b.retrofit, config), b.dispatchers, countryCode)
        val menuLoyaltyPartnerFeature = MenuLoyaltyPartnerFeature(features)
        val loyaltySchemeInfoMapper = LoyaltySchemeInfoMapper(DateFormatter())
        val getLoyaltyUiModelUseCase = GetLoyaltyUiModelUseCase(b.sessionProvider, loyaltyRepository, menuLoyaltyPartnerFeature, loyaltySchemeInfoMapper, menuLogger)
        val addToPurchaseUseCase = AddToPurchaseUseCase(b.purchaseRepository, PurchaseRequestMapper(), menuIntentParams, basketErrorPolicy)
        val linkLoyaltySchemeUseCase = LinkLoyaltySchemeUseCase(loyaltyRepository, loyaltySchemeInfoMapper, menuLoyaltyPartnerFeature, menuLogger)
        val unlinkLoyaltySchemeUseCase = UnlinkLoyaltySchemeUseCase(loyaltyRepository, loyaltySchemeInfoMapper, menuLoyaltyPartnerFeature, menuLogger)
        val getAlternativeDeliveryNavigationUseCase = GetAlternativeDeliveryNavigationUseCase(droneDeliveryPartnerV2Feature, robotDeliveryPartnerFeature)
        val topUpTimerFeature = TopUpTimerFeature(features, TopUpTimerFeature.TopUpTimerCountryConfiguration(countryCode))
        val topUpTimerEntranceUseCase = TopUpTimerEntranceUseCase(TopUpTimerUseCase(topUpTimerFeature, TimeProvider2()))
        val omnibusPricingService = OmnibusPricingServiceProvider.createOmnibusPricingService(b.retrofit, config)
        val omnibusPricingRepository = OmnibusPricingRepository(omnibusPricingService, b.dispatchers, countryCode)
        val handleCrossSellQuickAdd = HandleCrossSellQuickAdd(BrandedCrossSellQuickAddFlag(features, countryCode))
        val menuErrorMapper = MenuErrorMapper(quantityRestrictionLogger)
        return MenuViewModel(
            b.dispatchers,
            savedStateHandle,
            menuRepository,
            getMenuManifestUseCase,
            b.addToBasketUseCase,
            b.updateBasketUseCase,
            b.removeFromBasketUseCase,
            b.switchServiceTypeUseCase,
            ServiceTypeRequirementHandler(serviceTypeParser),
            crossSellUseCase,
            deepLinkVisitTracker,
            displayBasketTrayMapper,
            displayBasketMapper,
            MenuDetailsMapper(),
            menuErrorMapper,
            b.crashLogger,
            b.eventLogger,
            timerWrapper,
            EventTracker(b.eventLogger),
            DisplayItemsMediator(displayItemsMapper),
            searchMediatorSelector,
            menuItemMapper,
            updateOfferNotificationsDelegate,
            GetItemAndCategoryGarviMexDelegate(offerStateMapper, b.dispatchers),
            displayMenuMediator,
            showDishCarouselsUseCase,
            itemSelectorEventHandler,
            basketStateHandler,
            setupFreeItemDataUpdateDelegate,
            freeItemMenuHandler,
            getDishCarouselsUseCase,
            clock,
            b.featureManagement(),
            menuIntentParams,
            serviceTypeHintResolver,
            BasketLoader(getBasketUseCase4, basketCacheDelegate),
            itemsNavigator,
            updateLocationUseCase,
            weldeTorStatusUseCase,
            weldeTorDiscountToggleStateUseCase,
            weldeTorDiscountToggleInvertUseCase,
            GetMenuOverrideUseCase(menuRepository, timerWrapper),
            CategoryHorizontalMapper(),
            serviceTypeUpdateUseCase,
            CarouselComposeTracker(),
            valviVanBasketUiModelFactory,
            b.leaveValviVanBasketUseCase,
            getCategoryScreenStateUseCase,
            BasketItemChangedUseCase(menuItemMapper),
            gridViewEligibilityChecker2,
            b.sessionProvider,
            GridEligibilityFilter(),
            b.getActiveValviVanUseCase,
            sensitiveInformationConsentDelegate,
            b.updateBasketSubstitutionPreferenceUseCase,
            valviVanTracker,
            discoveryTracker,
            menuContextDataMapper,
            formFieldContextMapper,
            activeValviVanDelegate,
            basketContextDataMapper,
            basketEventTracker,
            loyaltyCardTracker,
            productEventTracker,
            CategoryContextMapper(menuContextDataMapper),
            analyticsEventTracker,
            searchEventTracker,
            BasketAddNoteStateFactory(),
            updateBasketNotesUseCase,
            BasketModule.provideBasketErrorHandler(BasketErrorHandler(menuErrorMapper, menuEventSource)),
            menuEventSource,
            quantityRestrictionMapper3,
            b.getGroupOrderDestinationUseCase,
            crossSellSectionFactory,
            ageRestrictedItemTracker,
            ProductDetailsFeatureGate(productDetailsInItemSelectorFeature),
            serviceTabsBuilder,
            basketUiModelFactory,
            PreorderDialogFactory(),
            WeldeTorDiscountToggleTracker(b.eventLogger),
            b.ageRestrictedItemsWarningUseCase,
            BasketActionOriginMapper(),
            BasketNoteDispatcher(analyticsEventTracker, contextDataMapper),
            notesTooltipStateStore,
            carValviVanUseCase,
            freeDeliveryBasketUseCase,
            money,
            menuViewModelFeatures,
            menuItemEventTracker,
            deliveryFeeLegalFeatureFlags,
            serviceFeeLegalFeature,
            brandedItemsUseCase,
            BrandedCampaignMapper(),
            ShouldShowBrandedItemsUseCase(brandedExperienceFeature),
            BrandedExperienceTracking(b.jetEventTracker),
            depositInfoTextCountryConfiguration,
            serviceFeeBodyProvider,
            ServiceFeeCompliantBodyProvider(countryCode),
            feeListUiModelFactory,
            deliveryFeeInfoUiModelFactory,
            progressBarBottomSheetFactory,
            getLoyaltyUiModelUseCase,
            menuItemMapper22,
            LoginGate(b.sessionProvider, menuEventSource),
            AnimationStateMapper(),
            OfferMapper(),
            serpSelectQuadaRaFeature,
            selectedDateTimeProvider,
            addToPurchaseUseCase,
            linkLoyaltySchemeUseCase,
            unlinkLoyaltySchemeUseCase,
            LoyaltyErrorMapper(),
            ObservePurchaseUseCase(b.purchaseRepository, PurchaseMenuFilter()),
            autoReloadForScheduledBasketFeature,
            getAlternativeDeliveryNavigationUseCase,
            topUpTimerEntranceUseCase,
            LoadPurchaseUseCase(b.purchaseRepository, b.purchaseCache),
            OfferPriceCalculator(menuPriceCalculator),
            menuOfferPriceEngineRefactoredFeature,
            GetOmnibusPricingUseCase(omnibusPricingRepository, menuLogger),
            handleCrossSellQuickAdd,
        )
    }
}
