package app.di

import allfees.MenuFeesMapper
import allowlist.AssetTextReader
import allowlist.RestaurantAllowlistLoader
import android.app.Application
import app.allergy.FormFieldConfig
import app.allergy.PreorderOfflineDialogs
import app.allergy.ProfessionalTraderDialog
import app.allergy.SensitiveInfoDialog
import app.analytics.context.ApiContextMapper
import app.analytics.context.BasketContextMapper
import app.analytics.context.BranoTixAttributionContextMapper
import app.analytics.context.ComponentContextMapper
import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.FulfillmentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductCategoryContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics5.IconCache
import app.analytics5.IconRenderer
import app.analytics6.WeldeTorBannerTracker
import app.basket.fees2.CategoryUiModelFactory
import app.basket.fees2.MenuItemUiModelFactory
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.config2.BooleanCountryConfig
import app.data.RelativeDateFormatter
import app.deposit.info.PolandDisclaimerFlag
import app.features.AboutUsMenuHeaderFeature
import app.features.DynamicServiceFeeFeature
import app.features.MenuDisplayAbvFeature
import app.features.MenuDisplayDepositFeature
import app.features.MenuDisplayNetVolumeFeature
import app.features.MenuDisplayNetWeightFeature
import app.features.MenuDisplayPricePerUnitFeature
import app.features.MenuEnableAllowListFeature
import app.features.MenuEtasIncMarketplaceFeature
import app.features.MenuHeaderDsaFeeTransparencyFeature
import app.features.MenuHeaderNewTagFlag
import app.features.MenuMoreActionsFeature
import app.features.PharmacyCardFeature
import app.features.StadiumMapsFeature
import app.help.links.RestaurantStatusFaqLinks
import app.menu.display.BasketTrayPresenter
import app.menu.display.BusyNoticeBinder
import app.menu.display.CategoryOfferMessageMapper
import app.menu.display.CuisinesPresenter
import app.menu.display.DiscountTextFormatter
import app.menu.display.MenuViewBinder
import app.menu.display.NonOverrideDataViewBinder
import app.menu.display.ReorderIntentHandler
import app.menu.display.ValviVanPresenter
import app.menu.header.MenuHeaderUiMapper
import app.menu.header.MenuHeaderUiMapper2
import app.menu.header.MenuMetaUiMapper
import app.menu.info.AbvFormatter
import app.menu.info.CaffeineFormatter
import app.menu.info.CaloriesAndServingsFormatter
import app.menu.info.DepositFormatter
import app.menu.info.DepositPrefixProvider
import app.menu.info.NetVolumeFormatter
import app.menu.info.NetWeightFormatter
import app.menu.info.PricePerUnitFormatter
import app.menu.info.ProductInfoFormatter
import app.menu.item.MenuItemMapper
import app.menu.logging.MenuLogger
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.menu.mapping.ContextComponentMapper
import app.menu.mapping.DiscoveryComponentMapper
import app.menu.mapping.PartnerStatusMapper
import app.menu.pricing2.DeliveryOfferMapper
import app.menu.pricing2.EnergyIntakeMessageRule
import app.menu.pricing2.SearchLocationSourceMapper
import app.network.CountryContactEmails
import app.renrenex.logging.RenreNexLogger
import app.timing.TimerBroadcaster
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.BusyBannerFeatureImpl
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.LeadTimesInfoFeatureFlags
import com.renvalio.experiment.fullstack.MenuColophonFeature
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.ImageProviderFactory
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuActivity_MembersInjector
import com.renvalio.menu.ui.MenuLandingPageFragment
import com.renvalio.menu.ui.MenuLandingPageFragment_MembersInjector as I
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import menu.MenuIntentParams
import menu.PostcodePatternModule
import menu.dialogs.AllowedRestaurantsLoader
import menu.header.actions.AccordionVariant
import menu.header.actions.CategoryItemPresenter
import menu.header.actions.CategoryPresenter
import menu.header.actions.DeliveryFeeBinder
import menu.header.actions.HeaderActionsBinder
import menu.header.actions.HeaderImagePresenter
import menu.header.actions.MenuHeaderBinder
import menu.header.actions.MenuHeaderPresenter
import menu.header.actions.MenuHeaderPresenter2
import menu.header.actions.MenuItemPresenter
import menu.header.actions.MenuShowcaseItemBinder
import menu.header.actions.MixMatchOfferMapper
import menu.header.actions.OfferMessageMapper
import menu.header.actions.OfferMessageResolver
import menu.header.actions.OffersBinder
import menu.header.actions.PriceDiscountFormatter
import menu.header.actions.RatingsBinder
import menu.header.actions.ShowcaseCarouselPresenter
import menu.header.actions.WeldeTorOfferPresenter
import menu.service.ServiceTabsBuilder
import reporting.BrowserLauncher
import tracking.BasketEventTracker

/**
 * the menu host (dispatcher://menu; ActivityC injects it through MenuActivityInjector) and its
 * landing page (FragmentC, MenuLandingPageFragmentInjector): the page's header, showcase, category and item
 * presenters, mappers, dialogs and trackers, built from the app's bindings as the menu's view model builds its own.
 */
internal object MenuLandingBindings {

    fun inject(a: MenuActivity, b: AppBindings) {
        MenuActivity_MembersInjector.injectNavigator(a, MenuIntentParams())
        MenuActivity_MembersInjector.injectActivityTracker(a, b.crashLogger)
        MenuActivity_MembersInjector.injectFeatureFlags(a, SearchLocationSourceMapper())
        MenuActivity_MembersInjector.injectEventLogger(a, b.eventLogger)
    }

    fun inject(f: MenuLandingPageFragment, application: Application, b: AppBindings) {
        val activity = f.requireActivity()
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val offerMoney = DefaultCurrencyFormatter(countryCode, CurrencyDisplayMode.Default)
        val aspectRatio = BooleanCountryConfig(countryCode)
        val discountText = DiscountTextFormatter(money)
        val priceDiscount = PriceDiscountFormatter(money)
        val offerResolver = OfferMessageResolver(OfferCategoryFactory(), discountText)
        val offerMapper = OfferMessageMapper(OfferCategoryFactory(), discountText)
        val categoryOffer = CategoryOfferMessageMapper(discountText)
        val rowInfo = ProductInfoFormatter(
            AbvFormatter(MenuDisplayAbvFeature(features), countryCode),
            NetVolumeFormatter(MenuDisplayNetVolumeFeature(features), countryCode),
            NetWeightFormatter(MenuDisplayNetWeightFeature(features), countryCode),
            PricePerUnitFormatter(MenuDisplayPricePerUnitFeature(features), money),
            CaloriesAndServingsFormatter(b.featureFlagResolver),
            CaffeineFormatter(countryCode),
            DepositFormatter(MenuDisplayDepositFeature(features), money, DepositPrefixProvider(countryCode)),
        )
        val imageProvider = b.serpBindings.imageUrlProvider
        val picasso = ItemSelectorBindings.picasso(application)
        val imageLoader = ImageProviderFactory.createPicassoLoader(
            picasso,
            imageProvider,
            ImageProviderFactory.createPlaceholderProvider(application, b.appComponentConfig),
        )
        val icons = IconRenderer(IconCache(application))
        val menuIntentParams = MenuIntentParams()
        val menuLogger = MenuLogger(b.kirk, menuIntentParams)
        val eventTracker = EventTracker(b.eventLogger)
        val weldeTorTracker = WeldeTorBannerTracker(b.eventLogger)
        val newTag = MenuHeaderNewTagFlag(features)
        val dsaFees = MenuHeaderDsaFeeTransparencyFeature(features)
        val polandDisclaimer = PolandDisclaimerFlag(countryCode)
        val busyBanner = BusyBannerFeatureImpl(features, countryCode)
        val leadTimes = LeadTimesInfoFeatureFlags(features)
        val ratings = RatingsBinder(activity, newTag)
        val deliveryOffers = DeliveryOfferMapper(money)
        val partnerContextMapper = PartnerContextMapper(PartnerStatusMapper())
        val basketEventTracker = BasketEventTracker(
            b.jetEventTracker, partnerContextMapper, MenuContextMapper(), FulfillmentContextMapper(), ApiContextMapper(),
            ProductCategoryContextMapper(), ProductContextMapper(), ComponentContextMapper(ContextComponentMapper()),
            DiscoveryComponentContextMapper(DiscoveryComponentMapper()), BasketContextMapper(), BranoTixAttributionContextMapper(),
            BasketActionOriginTrackingMapper(), OfferContextMapper(),
        )
        I.injectAllFeesUiModelFactory(f, MenuFeesMapper(money))
        I.injectCalorieIntakeMessageResolver(f, EnergyIntakeMessageRule(countryCode, b.featureFlagResolver))
        I.injectCategoryHorizontalBinder(f, CategoryItemPresenter())
        I.injectColophonFeature(f, MenuColophonFeature(b.featureFactory()))
        I.injectCountryCode(f, countryCode)
        I.injectCrashLogger(f, b.crashLogger)
        I.injectDynamicConfig(f, SettingsViewModels.websiteUrls(b))
        I.injectEventLogger(f, b.eventLogger)
        I.injectEventTracker(f, eventTracker)
        I.injectExperimentsFeature(f, b.featureFlagResolver)
        I.injectHeaderBinder(
            f,
            MenuHeaderPresenter(
                MenuHeaderPresenter2(dsaFees, MenuDisplayDepositFeature(features), newTag, countryCode, polandDisclaimer),
                MenuHeaderBinder(ratings, money, b.featureFlagResolver, DynamicServiceFeeFeature(features), ServiceFeeLegalFeature(features)),
                ratings,
                OffersBinder(deliveryOffers),
                WeldeTorOfferPresenter(weldeTorTracker, AccordionVariant(), money),
                DeliveryFeeBinder(dsaFees, DeliveryFeeLegalFeatureFlags(features)),
                CuisinesPresenter(activity, b.featureFlagResolver),
                ValviVanPresenter(MenuValviVanEnabledFeature(features)),
                HeaderImagePresenter(picasso, imageLoader),
                BusyNoticeBinder(busyBanner),
                HeaderActionsBinder(
                    AboutUsMenuHeaderFeature(features),
                    MenuMoreActionsFeature(features),
                    StadiumMapsFeature(features, StadiumMapsFeature.StadiumMapsCountryConfig(countryCode)),
                    leadTimes,
                ),
            ),
        )
        I.injectHeaderUiModelFactory(
            f,
            MenuHeaderUiMapper2(
                MenuMetaUiMapper(MenuFeesMapper(money), polandDisclaimer, countryCode),
                MenuHeaderUiMapper(busyBanner),
                deliveryOffers,
                money,
                weldeTorTracker,
                ServiceTabsBuilder(
                    MenuEtasIncMarketplaceFeature(features),
                    RelativeDateFormatter(application.resources, b.appLocaleProvider()),
                    leadTimes,
                ),
            ),
        )
        I.injectHelpArticleIdConfiguration(f, RestaurantStatusFaqLinks(countryCode))
        I.injectIconographyFormatFactory(f, icons)
        I.injectImageLoader(f, imageLoader)
        I.injectImageProvider(f, imageProvider)
        I.injectInfoEmailCountryConfig(f, CountryContactEmails(countryCode))
        I.injectItemBinder(
            f,
            MenuItemPresenter(icons, money, offerMoney, activity, rowInfo, priceDiscount, aspectRatio, offerResolver, offerMapper, MixMatchOfferMapper(), imageLoader),
        )
        I.injectItemCategoryUiFactory(f, CategoryUiModelFactory(categoryOffer))
        I.injectItemProductUiModelFactory(
            f,
            MenuItemMapper(offerMoney, money, ItemSelectorViewModels.productInfoFormatter(b), priceDiscount, aspectRatio, offerResolver, offerMapper, MixMatchOfferMapper()),
        )
        I.injectLandingPageImageCategoryBinder(f, CategoryPresenter(categoryOffer, aspectRatio))
        I.injectLandingPageViewBinder(f, MenuViewBinder(NonOverrideDataViewBinder(), ReorderIntentHandler(), BasketTrayPresenter()))
        I.injectLaunchInDefaultBrowser(f, BrowserLauncher(b.crashLogger))
        I.injectLogRenreNex(f, RenreNexLogger(b.kirk, menuIntentParams))
        I.injectMenuEnablePharmacyCardFeature(f, PharmacyCardFeature(features, countryCode))
        I.injectMenuEventTracker(f, basketEventTracker)
        I.injectMenuLogger(f, menuLogger)
        I.injectMoneyFormatter(f, money)
        I.injectNavigator(f, b.navigator())
        I.injectPostcodeConverter(f, PostcodePatternModule.providePostcodePatterns(application))
        I.injectPreorderOfflineDialogs(f, PreorderOfflineDialogs())
        I.injectProductInBasketUiFactory(f, MenuItemUiModelFactory(money))
        I.injectProfessionalTraderDialog(f, ProfessionalTraderDialog())
        I.injectSensitiveInformationConsentDialogUiDelegate(f, SensitiveInfoDialog(FormFieldConfig(countryCode)))
        I.injectShowcaseContainerBinder(
            f,
            ShowcaseCarouselPresenter(MenuShowcaseItemBinder(money, rowInfo, activity), imageLoader, activity, b.eventLogger, eventTracker, b.crashLogger, icons),
        )
        I.injectWeldeTorWidgetAnalytics(f, weldeTorTracker)
        I.injectUpdateAllowSetForGridRestaurants(
            f,
            AllowedRestaurantsLoader(
                RestaurantAllowlistLoader(AssetTextReader(), TimerBroadcaster(emptyList())),
                MenuEnableAllowListFeature(features),
                menuLogger,
            ),
        )
        I.injectVariantStringPicker(f, BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration())))
    }
}
