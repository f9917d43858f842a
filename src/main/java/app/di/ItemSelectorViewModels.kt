package app.di

import analyticsmapping.AnalyticsCustomizationMapper
import analyticsmapping.AnalyticsRecommendationMapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.context.ProductContextMapper
import app.basket.note.BasketAddNoteStateFactory
import app.basket7.EditableItemTracker
import app.checkout.sheet.MenuShowcaseCarouselMapper
import app.checkout.sheet.ProductCustomizationMapper
import app.config2.BooleanCountryConfig
import app.crosssell.items.CrossSellItemMapper
import app.crosssell.items.DietaryInfoMapper
import app.crosssell.items.DishImageMapper
import app.crosssell.items.EnergyInfoMapper
import app.crosssell.items.ItemOfferMapper
import app.crosssell.items.ItemPriceMapper
import app.crosssell.items.ProductDetailsDisclaimerMapper
import app.crosssell.items.ProductDetailsMapper
import app.crosssell.items.RecommendationsMapper
import app.crosssell.items.VariationOfferMapper
import app.energylabel.EnergyLabelTracker
import app.features.MenuDisplayAbvFeature
import app.features.MenuDisplayDepositFeature
import app.features.MenuDisplayNetVolumeFeature
import app.features.MenuDisplayNetWeightFeature
import app.features.MenuDisplayPricePerUnitFeature
import app.features.MenuItemCustomisationRecommendationsFeature
import app.features.MenuItemSelectorDealImageFeature
import app.features.MenuRecommendationsFlag
import app.features.RecommendationCarouselFeature
import app.features.RestaurantAspectRatioFeature
import app.menu.availability.CustomizationDealMatcher
import app.menu.availability.TimeAndDayOfWeekResolver
import app.menu.availability.TimeZoneFormatter
import app.menu.display.DiscountTextFormatter
import app.menu.display2.AbvFormatter
import app.menu.display2.CaffeineFormatter
import app.menu.display2.CaloriesAndServingsFormatter
import app.menu.display2.MenuNetVolumeMapper
import app.menu.display2.MenuNetWeightMapper
import app.menu.display2.MenuPricePerUnitMapper
import app.menu.display2.ProductInfoFormatter
import app.menu.freeitem.FreeItemVariationFilter
import app.menu.info.DepositPrefixProvider
import app.menu.logging.MenuLogger
import app.menu.mediator.DisplayItemSelectorMapper
import app.productinfo2.ProductInfoRepository
import com.renvalio.experiment.fullstack.MenuCynoDorFeature
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import com.renvalio.menu.domain.AutoSelectMapper
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.domain.DisplayItemCustomizationUnselector
import com.renvalio.menu.domain.GetDisplayProductInfo
import com.renvalio.menu.domain.GetProductCustomizations
import com.renvalio.menu.domain.GetProductRecommendationsUseCase
import com.renvalio.menu.model.mapper.BasketTotalCalculator
import com.renvalio.menu.model.mapper.DisplayItemMapper
import com.renvalio.menu.model.mapper.DisplayItemMapper2
import com.renvalio.menu.model.mapper.DisplayItemQualifiedResolver
import com.renvalio.menu.model.mapper.IsItemSelfExcluded
import com.renvalio.menu.model.mapper.ItemLimitChecker
import com.renvalio.menu.model.mapper.MenuItemMapper2
import com.renvalio.menu.model.mapper.ProductDetailsSectionsMapper
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import com.renvalio.menu.model.mapper.QuantityRestrictionMapper2
import com.renvalio.menu.productinfo.network.api.ProductInfoService
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import com.renvalio.menu.viewmodel.MenuItemStateUpdater
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import cynodor.QuantityRestrictionLogger
import menu.MenuIntentParams
import menu.domain.mapper.DomainCrossSellItemMapper
import menu.domain.mapper.DomainCrossSellMapper
import menu.domain.mapper.MenuItemMapper
import menu.header.actions.PriceDiscountFormatter
import menu.network.services.ProductServiceProvider
import menu.network.services.RecommendationsServiceProvider
import menu.repository.ProductRepository
import menu.repository.RecommendationsRepository
import navigationdelegate.EnergyLabelNavigationDelegate
import navigationdelegate.ProductDetailsNavigationDelegate
import productinfo.display.DisplayProductInfoMapper
import productinfo.display.DisplayProductInfoDefaultMapper
import app.features.PartnerPhoneNumberFeature
import com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel
import tracking.CynoDorTracker
import tracking.QuantityRestrictionMapper
import java.time.Clock
import app.menu.display2.DepositFormatter as Display2DepositFormatter
import app.menu.info.DepositFormatter
import menu.domain.mapper.DisplayItemMapper as ItemInfoMapper

/**
 * creates the item selector's view model (the product page) for the view model part of
 * [ViewModelComponent], from the app's bindings and the menu's own mappers, use cases and trackers.
 */
internal object ItemSelectorViewModels {

    fun itemSelectorViewModel(b: AppBindings, savedStateHandle: SavedStateHandle): ViewModel {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val menuIntentParams = MenuIntentParams()
        val menuLogger = MenuLogger(b.kirk, menuIntentParams)
        val priceCalculator = BasketTotalCalculator()
        val qualifiedResolver = DisplayItemQualifiedResolver()
        val discountMoney = DefaultCurrencyFormatter(countryCode, CurrencyDisplayMode.Default)
        val pricePerUnit = MenuPricePerUnitMapper(MenuDisplayPricePerUnitFeature(features), money)
        val priceDiscount = PriceDiscountFormatter(money)
        val discountText = DiscountTextFormatter(money)
        val itemOffer = ItemOfferMapper(discountText)
        val productInfoFormatter = productInfoFormatter(b)
        val sections = ProductDetailsSectionsMapper(
            ProductDetailsMapper(
                productInfoFormatter,
                pricePerUnit,
                DishImageMapper(BooleanCountryConfig(countryCode)),
                CrossSellItemMapper(money, discountMoney, priceDiscount, pricePerUnit),
                itemOffer,
                ItemPriceMapper(money, discountMoney, priceDiscount),
                DepositFormatter(MenuDisplayDepositFeature(features), money, DepositPrefixProvider(countryCode)),
                VariationOfferMapper(discountText),
            ),
            DietaryInfoMapper(),
            ProductDetailsDisclaimerMapper(),
            EnergyInfoMapper(),
            RecommendationsMapper(),
        )
        val recommendationMapper =
            MenuItemMapper2(productInfoFormatter, itemOffer, QuantityRestrictionMapper2(MenuCynoDorFeature(features)))
        val menuRetrofit = b.retrofit.newBuilder().baseUrl(b.appConfiguration().networkUrls.menu).build()
        val recommendationsRepository = recommendationsRepository(b, menuLogger)
        return ItemSelectorViewModel(
            savedStateHandle,
            DisplayItemMapper2(qualifiedResolver, sections),
            MenuItemStateUpdater(b.eventLogger),
            MenuItemMapper(priceCalculator, menuLogger),
            DisplayItemMapper(priceCalculator, qualifiedResolver),
            qualifiedResolver,
            b.eventLogger,
            DisplayItemSelectorMapper(),
            FreeItemVariationFilter(),
            ItemInfoMapper(priceCalculator),
            b.sensitiveInformationConsentDelegate,
            DataValidityChecker(),
            QuantityLimitChecker(ItemLimitChecker()),
            QuantityRestrictionLogger(b.kirk, menuIntentParams),
            CynoDorTracker(b.jetEventTracker, ProductContextMapper()),
            QuantityRestrictionMapper(),
            GetDisplayProductInfo(
                ProductInfoRepository(menuRetrofit.create(ProductInfoService::class.java), b.dispatchers, countryCode),
                DisplayProductInfoMapper(MenuDsaContentReportFeature(features)),
                b.dispatchers,
                b.featureFlagResolver,
            ),
            GetProductCustomizations(
                ProductRepository(ProductServiceProvider.createProductService(b.retrofit, b.appConfiguration()), b.dispatchers, countryCode),
                MenuItemCustomisationRecommendationsFeature(
                    features,
                    MenuItemCustomisationRecommendationsFeature.RecommendationsCountryConfig(countryCode),
                ),
            ),
            GetProductRecommendationsUseCase(
                recommendationsRepository,
                RecommendationCarouselFeature(features, RecommendationCarouselFeature.RecommendationCountryConfiguration(countryCode)),
                recommendationMapper,
            ),
            MenuShowcaseCarouselMapper(recommendationMapper, money),
            BasketAddNoteStateFactory(),
            DisplayItemCustomizationUnselector(AutoSelectMapper(), CustomizationDealMatcher()),
            EditableItemTracker(),
            ProductCustomizationMapper(),
            ProductDetailsNavigationDelegate(),
            EnergyLabelNavigationDelegate(),
            AnalyticsCustomizationMapper(),
            AnalyticsRecommendationMapper(),
            MenuItemSelectorDealImageFeature(features, MenuItemSelectorDealImageFeature.DealImageCountryFlags(countryCode)),
            RestaurantAspectRatioFeature(features),
            EnergyLabelTracker(b.kirk, menuIntentParams),
        )
    }

    /** The product info sheet (the item selector's more-info link): the product's info from the menu service. */
    fun productInfoViewModel(b: AppBindings, savedStateHandle: SavedStateHandle): ViewModel {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val menuRetrofit = b.retrofit.newBuilder().baseUrl(b.appConfiguration().networkUrls.menu).build()
        val contentReportFeature = MenuDsaContentReportFeature(features)
        return ProductInfoViewModel(
            savedStateHandle,
            ProductInfoRepository(menuRetrofit.create(ProductInfoService::class.java), b.dispatchers, countryCode),
            DisplayProductInfoMapper(contentReportFeature),
            DisplayProductInfoDefaultMapper(b.featureFlagResolver, contentReportFeature),
            b.featureFlagResolver,
            PartnerPhoneNumberFeature(features, PartnerPhoneNumberFeature.PartnerPhoneCountryConfiguration(countryCode)),
            contentReportFeature,
        )
    }

    /** The product info line of an item (ABV, volume, weight, unit price, calories, caffeine, deposit); the menu host shares it. */
    internal fun productInfoFormatter(b: AppBindings): ProductInfoFormatter {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        return ProductInfoFormatter(
            AbvFormatter(countryCode, MenuDisplayAbvFeature(features)),
            MenuNetVolumeMapper(MenuDisplayNetVolumeFeature(features), countryCode),
            MenuNetWeightMapper(MenuDisplayNetWeightFeature(features), countryCode),
            MenuPricePerUnitMapper(MenuDisplayPricePerUnitFeature(features), money),
            CaloriesAndServingsFormatter(b.featureFlagResolver),
            CaffeineFormatter(countryCode),
            Display2DepositFormatter(MenuDisplayDepositFeature(features), money),
        )
    }

    /** The menu's recommendations (cross-sell, dish carousels); the menu host shares it. */
    internal fun recommendationsRepository(b: AppBindings, menuLogger: MenuLogger): RecommendationsRepository {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        return RecommendationsRepository(
            RecommendationsServiceProvider.createRecommendationsService(b.retrofit, b.appConfiguration()),
            b.dispatchers,
            TimeZoneFormatter(TimeAndDayOfWeekResolver(Clock.systemDefaultZone())),
            countryCode,
            DomainCrossSellMapper(
                DomainCrossSellItemMapper(
                    b.featureFlagResolver,
                    IsItemSelfExcluded(b.serpBindings.exclusionChecker, b.dispatchers),
                    BooleanCountryConfig(countryCode),
                ),
                menuLogger,
            ),
            MenuRecommendationsFlag(features, MenuRecommendationsFlag.CountryFeatureConfig(countryCode)),
        )
    }
}
