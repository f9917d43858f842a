package app.di

import android.app.Application
import app.allergy.FormFieldConfig
import app.allergy.SensitiveInfoDialog
import app.analytics5.IconCache
import app.analytics5.IconRenderer
import app.config2.BooleanCountryConfig
import app.features.MenuDisplayAbvFeature
import app.features.MenuDisplayDepositFeature
import app.features.MenuDisplayNetVolumeFeature
import app.features.MenuDisplayNetWeightFeature
import app.features.MenuDisplayPricePerUnitFeature
import app.features.MenuItemSelectorInfoIconFeature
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
import app.menu.itemselector2.AttributeListBinder
import app.menu.itemselector2.ClickListenerBinder
import app.menu.itemselector2.ComplexGroupBinder
import app.menu.itemselector2.ComplexItemBinder
import app.menu.itemselector2.DishItemBinder
import app.menu.itemselector2.EnabledStateBinder
import app.menu.itemselector2.FreeOfferTextProvider
import app.menu.itemselector2.GenericItemBinder
import app.menu.itemselector2.HeaderBinder
import app.menu.itemselector2.IconsToActionsMapper
import app.menu.itemselector2.InitialProductInfoPresenter
import app.menu.itemselector2.ItemImageBinder
import app.menu.itemselector2.ItemPricePresenter
import app.menu.itemselector2.ItemSelectorBinder
import app.menu.itemselector2.ItemSelectorBinder2
import app.menu.itemselector2.ItemSelectorInfoBinder
import app.menu.itemselector2.MoreInfoBinder
import app.menu.itemselector2.NoteBinder
import app.menu.itemselector2.OptionListBinder
import app.menu.itemselector2.ProductInfoBinder
import app.menu.itemselector2.ProductItemBinder
import app.menu.itemselector2.ProductStabilityMarker
import app.menu.itemselector2.ProductUiRenderer
import app.menu.itemselector2.SimpleProductBinder
import app.menu.itemselector2.VariationHeaderBinder
import app.menu.itemselector2.VariationListBinder
import app.menu.pricing2.GermanyOnlyFlag
import com.renvalio.imageprovider.ImageProviderFactory
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.ItemSelector_MembersInjector
import com.squareup.picasso.Picasso
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter
import menuitems.MenuItemViewStateMapper

/**
 * the item selector's fields (ItemSelector_MembersInjector: by the parameter types): its
 * row binders (built over the sheet's activity), price presenter, image loading, trackers and the
 * sensitive-information consent dialog.
 */
internal object ItemSelectorBindings {

    private var picasso: Picasso? = null

    fun inject(f: ItemSelector, application: Application, b: AppBindings) {
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val imageProvider = b.serpBindings.imageUrlProvider
        val infoIconFeature = MenuItemSelectorInfoIconFeature(features)
        ItemSelector_MembersInjector.inject_menu_repository(f, ItemPricePresenter(money, DataValidityChecker(), countryCode))
        ItemSelector_MembersInjector.injectEventLogger(f, b.eventLogger)
        ItemSelector_MembersInjector.injectBasketRepository(f, IconRenderer(IconCache(application)))
        ItemSelector_MembersInjector.injectAnalyticsLogger(
            f,
            ImageProviderFactory.createPicassoLoader(
                picasso(application),
                imageProvider,
                ImageProviderFactory.createPlaceholderProvider(application, b.appComponentConfig),
            ),
        )
        ItemSelector_MembersInjector.injectImageProvider(f, imageProvider)
        ItemSelector_MembersInjector.injectNavigator(
            f,
            MenuItemViewStateMapper(
                money,
                ItemSelectorViewModels.productInfoFormatter(b),
                BooleanCountryConfig(countryCode),
                b.featureFlagResolver,
                infoIconFeature,
            ),
        )
        ItemSelector_MembersInjector.injectDispatcher(f, itemSelectorBinder(f, application, b, infoIconFeature))
        ItemSelector_MembersInjector.injectFeatureFlags(f, MenuViewModels.energyLabelTracker(b))
        ItemSelector_MembersInjector.injectStringProvider(f, money)
        ItemSelector_MembersInjector.injectCurrencyFormatter(f, b.navigator())
        ItemSelector_MembersInjector.injectDateFormatter(f, SensitiveInfoDialog(FormFieldConfig(countryCode)))
    }

    private fun itemSelectorBinder(
        f: ItemSelector,
        application: Application,
        b: AppBindings,
        infoIconFeature: MenuItemSelectorInfoIconFeature,
    ): ItemSelectorBinder {
        val activity = f.requireActivity()
        val countryCode = b.countryCode()
        val features by b.featureFactories
        val money = b.moneyFormatter()
        val flags = b.featureFlagResolver
        val offerMoney = DefaultCurrencyFormatter(countryCode, CurrencyDisplayMode.Default)
        val aspectRatio = BooleanCountryConfig(countryCode)
        val priceDiscount = PriceDiscountFormatter(money)
        val infoFormatter = ProductInfoFormatter(
            AbvFormatter(MenuDisplayAbvFeature(features), countryCode),
            NetVolumeFormatter(MenuDisplayNetVolumeFeature(features), countryCode),
            NetWeightFormatter(MenuDisplayNetWeightFeature(features), countryCode),
            PricePerUnitFormatter(MenuDisplayPricePerUnitFeature(features), money),
            CaloriesAndServingsFormatter(flags),
            CaffeineFormatter(countryCode),
            DepositFormatter(MenuDisplayDepositFeature(features), money, DepositPrefixProvider(countryCode)),
        )
        val infoPresenter = InitialProductInfoPresenter(infoFormatter, activity)
        val moreInfo = MoreInfoBinder(flags, infoIconFeature)
        val iconsToActions = IconsToActionsMapper(flags, infoIconFeature)
        return ItemSelectorBinder(
            ItemSelectorBinder2(
                money,
                offerMoney,
                activity,
                IconRenderer(IconCache(application)),
                infoFormatter,
                priceDiscount,
                DiscountTextFormatter(money),
                ItemSelectorInfoBinder(flags, infoIconFeature, GermanyOnlyFlag(countryCode)),
                aspectRatio,
            ),
            VariationHeaderBinder(money, activity),
            ProductItemBinder(money, offerMoney, infoPresenter, moreInfo, priceDiscount, FreeOfferTextProvider(activity), iconsToActions),
            ProductInfoBinder(money, infoPresenter, moreInfo, iconsToActions),
            ComplexGroupBinder(money, infoPresenter, activity, moreInfo, iconsToActions),
            ComplexItemBinder(money, activity, infoFormatter),
            SimpleProductBinder(money, infoPresenter, moreInfo, iconsToActions),
            DishItemBinder(money, infoPresenter, moreInfo, aspectRatio, iconsToActions),
            ClickListenerBinder(),
            ProductStabilityMarker(),
            ItemImageBinder(activity, infoFormatter, aspectRatio),
            GenericItemBinder(),
            GenericItemBinder(),
            GenericItemBinder(),
            GenericItemBinder(),
            NoteBinder(),
            OptionListBinder(),
            ProductUiRenderer(),
            AttributeListBinder(),
            VariationListBinder(),
            HeaderBinder(),
            EnabledStateBinder(),
        )
    }

    // the stadium map dialog's image loader (MapViewModelProvider on the activity component), built as the sheet's
    fun imageLoader(application: Application, b: AppBindings) = ImageProviderFactory.createPicassoLoader(
        picasso(application), b.serpBindings.imageUrlProvider, ImageProviderFactory.createPlaceholderProvider(application, b.appComponentConfig),
    )

    @Synchronized
    internal fun picasso(application: Application): Picasso =
        picasso ?: Picasso.Builder(application).build().also { picasso = it }
}
