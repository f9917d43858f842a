package app.di

import allfees.MenuFeesMapper
import allowlist.AssetTextReader
import allowlist.RestaurantAllowlistLoader
import android.app.Application
import androidx.fragment.app.Fragment
import app.allergy.FormFieldConfig
import app.allergy.PreorderOfflineDialogs
import app.allergy.SensitiveInfoDialog
import app.analytics5.IconCache
import app.analytics5.IconRenderer
import app.basket.fees2.MenuItemUiModelFactory
import app.config2.BooleanCountryConfig
import app.features.MenuEnableAllowListFeature
import app.features.MenuDisplayAbvFeature
import app.features.MenuDisplayDepositFeature
import app.features.MenuDisplayNetVolumeFeature
import app.features.MenuDisplayNetWeightFeature
import app.features.MenuDisplayPricePerUnitFeature
import app.menu.display.DiscountTextFormatter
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
import app.menu.pricing2.EnergyIntakeMessageRule
import app.timing.TimerBroadcaster
import com.renvalio.imageprovider.ImageProviderFactory
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.menu.ui.MenuCategoryFragment_MembersInjector as I
import com.renvalio.menu.ui.MenuSearchFragment
import com.renvalio.menu.ui.MenuSearchFragment_MembersInjector as S
import com.renvalio.menu.ui.adapter.viewholder.OfferCategoryFactory
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import menu.MenuIntentParams
import menu.dialogs.AllowedRestaurantsLoader
import menu.header.actions.DishItemBinder
import menu.header.actions.DishShowcaseDelegate
import menu.header.actions.MenuItemPresenter
import menu.header.actions.MixMatchOfferMapper
import menu.header.actions.OfferMessageMapper
import menu.header.actions.OfferMessageResolver
import menu.header.actions.PriceDiscountFormatter

/**
 * the category page's members (FragmentC injects it through MenuCategoryFragmentInjector):
 * its rows' presenters, mapper and image loader built as the item selector and the menu host build theirs.
 */
internal object MenuCategoryBindings {

    /** The rows' pieces that the category and search pages share (the search page's too). */
    class Rows(f: Fragment, application: Application, b: AppBindings) {
        val activity = f.requireActivity()
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val offerMoney = DefaultCurrencyFormatter(countryCode, CurrencyDisplayMode.Default)
        val aspectRatio = BooleanCountryConfig(countryCode)
        val infoFormatter = ItemSelectorViewModels.productInfoFormatter(b)
        // the rows' info line, built as the item selector's binder builds it
        val rowInfo = ProductInfoFormatter(
            AbvFormatter(MenuDisplayAbvFeature(features), countryCode),
            NetVolumeFormatter(MenuDisplayNetVolumeFeature(features), countryCode),
            NetWeightFormatter(MenuDisplayNetWeightFeature(features), countryCode),
            PricePerUnitFormatter(MenuDisplayPricePerUnitFeature(features), money),
            CaloriesAndServingsFormatter(b.featureFlagResolver),
            CaffeineFormatter(countryCode),
            DepositFormatter(MenuDisplayDepositFeature(features), money, DepositPrefixProvider(countryCode)),
        )
        val discountText = DiscountTextFormatter(money)
        val priceDiscount = PriceDiscountFormatter(money)
        val offerResolver = OfferMessageResolver(OfferCategoryFactory(), discountText)
        val offerMapper = OfferMessageMapper(OfferCategoryFactory(), discountText)
        val imageProvider = b.serpBindings.imageUrlProvider
        val imageLoader = ImageProviderFactory.createPicassoLoader(
            ItemSelectorBindings.picasso(application),
            imageProvider,
            ImageProviderFactory.createPlaceholderProvider(application, b.appComponentConfig),
        )
        val icons = IconRenderer(IconCache(application))
        val menuLogger = MenuLogger(b.kirk, MenuIntentParams())
        val gridProductBinder = DishItemBinder(money, offerMoney, activity, offerResolver, rowInfo, aspectRatio, DataValidityChecker())
        val listProductBinder = DishShowcaseDelegate(money, offerMoney, activity, offerResolver, rowInfo, aspectRatio, DataValidityChecker())
        val itemBinder =
            MenuItemPresenter(icons, money, offerMoney, activity, rowInfo, priceDiscount, aspectRatio, offerResolver, offerMapper, MixMatchOfferMapper(), imageLoader)
        val itemProductUiModelFactory =
            MenuItemMapper(offerMoney, money, infoFormatter, priceDiscount, aspectRatio, offerResolver, offerMapper, MixMatchOfferMapper())
        val sensitiveInfoDialog = SensitiveInfoDialog(FormFieldConfig(countryCode))
    }

    fun inject(f: MenuCategoryFragment, application: Application, b: AppBindings) {
        val r = Rows(f, application, b)
        val countryCode = r.countryCode
        val features by b.featureFactories
        val money = r.money
        val menuLogger = r.menuLogger
        I.injectAllFeesUiModelFactory(f, MenuFeesMapper(money))
        I.injectCountryCode(f, countryCode)
        I.injectCrashLogger(f, b.crashLogger)
        I.injectEventLogger(f, b.eventLogger)
        I.injectFeatureFlags(f, b.featureFlagResolver)
        I.injectGridProductBinder(f, r.gridProductBinder)
        I.injectListProductBinder(f, r.listProductBinder)
        I.injectIconographyFormatFactory(f, r.icons)
        I.injectImageLoader(f, r.imageLoader)
        I.injectImageProvider(f, r.imageProvider)
        I.injectItemBinder(f, r.itemBinder)
        I.injectItemProductUiModelFactory(f, r.itemProductUiModelFactory)
        I.injectLogEnergyLabel(f, MenuViewModels.energyLabelTracker(b))
        I.injectMenuCalorieIntakeMessageResolver(f, EnergyIntakeMessageRule(countryCode, b.featureFlagResolver))
        I.injectMenuLogger(f, menuLogger)
        I.injectMoneyFormatter(f, money)
        I.injectNavigator(f, b.navigator())
        I.injectPreorderExperienceDialog(f, PreorderOfflineDialogs())
        I.injectProductInBasketUiFactory(f, MenuItemUiModelFactory(money))
        I.injectSensitiveInformationConsentDialogUiDelegate(f, r.sensitiveInfoDialog)
        I.injectUpdateAllowSetForGridRestaurants(
            f,
            AllowedRestaurantsLoader(
                RestaurantAllowlistLoader(AssetTextReader(), TimerBroadcaster(emptyList())),
                MenuEnableAllowListFeature(features),
                menuLogger,
            ),
        )
    }

    // the search page's members (FragmentC injects it through MenuSearchFragmentInjector)
    fun inject(f: MenuSearchFragment, application: Application, b: AppBindings) {
        val r = Rows(f, application, b)
        S.injectSearchController(f, MenuFeesMapper(r.money))
        S.injectSearchTracker(f, b.crashLogger)
        S.injectEventLogger(f, b.eventLogger)
        S.injectFeatureFlags(f, b.featureFlagResolver)
        S.injectMenuRepository(f, r.gridProductBinder)
        S.injectBasketRepository(f, r.icons)
        S.injectAnalyticsLogger(f, r.imageLoader)
        S.injectImageProvider(f, r.imageProvider)
        S.injectSearchRepository(f, r.itemBinder)
        S.injectResourceProvider(f, r.itemProductUiModelFactory)
        S.injectMenuSearchTracker(f, r.listProductBinder)
        S.injectSearchFeatureFlags(f, MenuViewModels.energyLabelTracker(b))
        S.injectNavigator(f, r.menuLogger)
        S.injectStringProvider(f, r.money)
        S.injectCurrencyFormatter(f, b.navigator())
        S.injectDispatcher(f, PreorderOfflineDialogs())
        S.injectDateFormatter(f, MenuItemUiModelFactory(r.money))
        S.injectSearchState(f, r.sensitiveInfoDialog)
    }
}
