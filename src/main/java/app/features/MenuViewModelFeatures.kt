/*
 * Answers the menu screen's questions about which features and experiments are on, by asking
 * injected feature objects and a flag resolver. Most checks are suspend calls that forward to
 * isFeatureEnabledSafe on one injected object. A few non-suspend checks read FeatureFlag keys from
 * featureFlagManager, and the delivery partner checks take a restaurant seo name.
 * areDisplayMenuFeatureFlagsEnabled gathers twenty-five of these answers into one
 * DisplayMenuFeatureFlags value for the menu display. Nothing is cached: each call asks its source
 * again, so two calls can differ if the source changes in between.
 */
package app.features

import app.basket.display.DisplayMenu.DisplayMenuFeatureFlags
import app.flags.FeatureFlag
import app.weldetor.MenuWeldeTorFeature
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.BusyBannerFeatureImpl as BusyBannerFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.LeadTimesInfoFeatureFlags
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import com.renvalio.experiment.fullstack.MenuSearchProminenceFeature
import com.renvalio.experiment.fullstack.MenuSubCategoriesFeature
import com.renvalio.experiment.fullstack.MinPurchaseAgeFeature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature

/**
 * Holds only the injected references, all private and never reassigned, so the class keeps no
 * state beyond them. Callers reach a feature only through these methods, apart from
 * getDroneDeliveryPartner, which hands out the drone feature object itself. Each private forwarder
 * below is used by areDisplayMenuFeatureFlagsEnabled. Adding a check means adding a constructor
 * parameter and a forwarding method.
 */
class MenuViewModelFeatures(
    private val telleNiaEarnMoneyOffCtaFeature: TelleniaEarnMoneyOffCtaFeature,
    private val menuBasketCrossSellSheetFeature: BasketCrossSellSheetFeature,
    private val checkoutDateOfBirthVerificationEnabledFeature: CheckoutDateOfBirthVerificationFeature,
    private val menuPreorderPresentDialogFeature: PreorderPresentDialogFeature,
    private val menuSellaFenFeature: SellaFenFeature,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerV2Feature,
    private val menuSubCategoriesFeature: MenuSubCategoriesFeature,
    private val menuRemoteRenreNexFeature: MenuRemotePharmacyFeature,
    private val menuItemProductComposeVersionFeature: MenuItemProductComposeFeature,
    private val menuInvisibleToolbarWorkaroundFeature: MenuInvisibleToolbarFeature,
    private val basketBottomSheetComposeNavFeature: BasketBottomSheetComposeNavFeature,
    private val menuProductEnergyLabelFeature: ProductEnergyLabelFeature,
    private val menuHeaderNewTagFeature: MenuHeaderNewTagFlag,
    private val menuDsaFeeTransparencyInHeaderFeature: MenuHeaderDsaFeeTransparencyFeature,
    private val menuDisplayDepositFeature: MenuDisplayDepositFeature,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
    private val featureFlagManager: FeatureFlagResolver,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val dynamicServiceFeeFeature: DynamicServiceFeeFeature,
    private val menuMoreActionsFeature: MenuMoreActionsFeature,
    private val menuHeaderAboutUsFeature: AboutUsMenuHeaderFeature,
    private val menuBusyBannerTextFeature: BusyBannerFeature,
    private val valviVanFeature: MenuValviVanEnabledFeature,
    private val menuStadiumMapsFeature: StadiumMapsFeature,
    private val leadTimeInfoFeature: LeadTimesInfoFeatureFlags,
    private val isMenuHeaderComposeVersionFeatureEnabled: MenuHeaderComposeFeature,
    private val cashbackFeature: CashbackFeature,
    private val minPurchaseAgeFeature: MinPurchaseAgeFeature,
    private val menuScheduledHeaderImagesFeature: ScheduledHeaderImagesFeature,
    private val imagesDynamicAspectRatioFeature: RestaurantAspectRatioFeature,
    private val menuItemSelectorGroceryRecommendationCarouselFeature: GroceryRecommendationCarouselFeature,
    private val menuPurchaseSummarySingleContributorFeature: MenuPurchaseSummarySingleContributorFeature,
    private val menuLoyaltyOffersPollingDelayInterval: MenuLoyaltyOffersPollingDelayInterval,
    private val menuSearchProminenceFeature: MenuSearchProminenceFeature,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val menuBasketTrayTotalStrikethroughFeature: BasketTrayStrikethroughFeature,
    private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature,
    private val menuHeaderOfferBannerFeature: MenuHeaderOfferBannerFeature,
    private val basketShowBrandedCrossSellOnTopFeature: BasketCrossSellFeature,
    private val menuOmnibusPricingItemSelectorFeature: OmnibusPricingItemSelectorFeature,
    private val menuOmnibusPricingItemCardFeature: OmnibusPricingItemCardFeature,
    private val menuUpfrontFeeDisclosureEnabled: UpfrontFeeDisclosureFeature,
    private val vouchersClaimAutoApplicationFeature: VoucherAutoApplicationFeature,
    private val menuWeldeTorFeature: MenuWeldeTorFeature,
) {

    /** The menu's stamp card (WeldeTor) widget. */
    suspend fun isWeldeTorFeatureEnabled(): Boolean = menuWeldeTorFeature.isFeatureEnabledSafe()

    // The item card check only runs when the item selector variant is off.
    suspend fun isMenuOmnibusPricingFeatureEnabled(): Boolean =
        isMenuOmnibusPricingItemSelectorEnabled() || isMenuOmnibusPricingItemCardEnabled()

    // The suspend calls in the argument list run one after another in written order, so the total
    // wait is the sum of every check's wait. restaurantSeoName may be null, but the two drone
    // checks take a non-null String, so orEmpty converts it first. For example, a null name sends
    // an empty string to both isToDroneEnabled and isToCourierEnabled. The fifth and seventh
    // values come straight from featureFlagManager keys rather than from an injected feature
    // object.
    suspend fun areDisplayMenuFeatureFlagsEnabled(restaurantSeoName: String?): DisplayMenuFeatureFlags {
        // Arguments are positional, so their order must match the DisplayMenuFeatureFlags
        // constructor. All twenty-five are Booleans, so swapping two compiles without error but
        // sets the wrong flags. A new check must go in at the matching position.
        return DisplayMenuFeatureFlags(
            isMenuHeaderNewTagEnabled(),
            isMenuDsaFeeTransparencyInHeaderEnabled(),
            isMenuDisplayDepositEnabled(),
            isDeliveryFeeLegalEnabled(),
            featureFlagManager.isEnabled(FeatureFlag.MENU_HIDE_CUISINES_IN_HEADER),
            isDynamicServiceFeeEnabled(),
            featureFlagManager.isEnabled(FeatureFlag.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE),
            isServiceFeeLegalEnabled(),
            isMenuMoreActionsEnabled(),
            isMenuHeaderAboutUsEnabled(),
            isMenuBusyBannerTextEnabled(),
            isValviVanEnabled(),
            getDroneDeliveryPartner().isToDroneEnabled(restaurantSeoName.orEmpty()),
            getDroneDeliveryPartner().isToCourierEnabled(restaurantSeoName.orEmpty()),
            isMenuStadiumMapsEnabled(),
            isLeadTimeInfoEnabled(),
            isMenuHeaderComposeVersionEnabled(),
            isMenuItemProductComposeVersionEnabled(),
            isCashbackEnabled(),
            isMenuScheduledHeaderImagesEnabled(),
            isImagesDynamicAspectRatioEnabled(),
            isMenuSearchProminenceEnabled(),
            isSelectFulfillmentTimeEnabled(),
            isMenuHeaderOfferBannerEnabled(),
            isMenuUpfrontFeeDisclosureEnabled()
        )
    }

    // Public check forwarded to the sella fen feature object; it is not part of the
    // DisplayMenuFeatureFlags bundle.
    suspend fun isMenuSellaFenEnabled(): Boolean =
        menuSellaFenFeature.isFeatureEnabledSafe()

    // Same forwarding pattern for the product energy label, also outside the bundle.
    suspend fun isMenuProductEnergyLabelEnabled(): Boolean =
        menuProductEnergyLabelFeature.isFeatureEnabledSafe()

    // Supplies the bundle's second argument and has no other caller here.
    private suspend fun isMenuDsaFeeTransparencyInHeaderEnabled(): Boolean =
        menuDsaFeeTransparencyInHeaderFeature.isFeatureEnabledSafe()

    // Private twin of isDisplayDepositEnabled. Both query menuDisplayDepositFeature, so the
    // bundle's third value and the public method agree when asked at the same moment.
    private suspend fun isMenuDisplayDepositEnabled(): Boolean =
        menuDisplayDepositFeature.isFeatureEnabledSafe()

    // Supplies the bundle's first argument.
    private suspend fun isMenuHeaderNewTagEnabled(): Boolean = menuHeaderNewTagFeature.isFeatureEnabledSafe()

    // Supplies the bundle's fourth argument.
    private suspend fun isDeliveryFeeLegalEnabled(): Boolean = deliveryFeeLegalFeature.isFeatureEnabledSafe()

    // Supplies the bundle's eighth argument, right after the static-text service fee key read from
    // featureFlagManager.
    private suspend fun isServiceFeeLegalEnabled(): Boolean = serviceFeeLegalFeature.isFeatureEnabledSafe()

    // Supplies the bundle's sixth argument, placed between two values read directly from
    // featureFlagManager.
    private suspend fun isDynamicServiceFeeEnabled(): Boolean = dynamicServiceFeeFeature.isFeatureEnabledSafe()

    // Public and outside the bundle; it forwards to the injected MenuInvisibleToolbarFeature.
    suspend fun isMenuInvisibleToolbarWorkaroundEnabled(): Boolean =
        menuInvisibleToolbarWorkaroundFeature.isFeatureEnabledSafe()

    // Forwards to the MenuRemotePharmacyFeature object held in menuRemoteRenreNexFeature.
    suspend fun isMenuRemoteRenreNexEnabled(): Boolean =
        menuRemoteRenreNexFeature.isFeatureEnabledSafe()

    // Public basket check that is not part of the bundle.
    suspend fun isBasketBottomSheetComposeNavEnabled(): Boolean =
        basketBottomSheetComposeNavFeature.isFeatureEnabledSafe()

    // Public and also the bundle's twenty-third argument, so direct callers and the bundle query
    // the same SerpSelectQuadaRaFeature object.
    suspend fun isSelectFulfillmentTimeEnabled(): Boolean =
        selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()

    // isMenuOmnibusPricingFeatureEnabled evaluates this first; a true result there decides the
    // combined answer alone.
    suspend fun isMenuOmnibusPricingItemSelectorEnabled(): Boolean =
        menuOmnibusPricingItemSelectorFeature.isFeatureEnabledSafe()

    // Can be called on its own. Within isMenuOmnibusPricingFeatureEnabled it runs only after the
    // item selector check returns false.
    suspend fun isMenuOmnibusPricingItemCardEnabled(): Boolean =
        menuOmnibusPricingItemCardFeature.isFeatureEnabledSafe()

    // Public and the bundle's eighteenth argument.
    suspend fun isMenuItemProductComposeVersionEnabled(): Boolean =
        menuItemProductComposeVersionFeature.isFeatureEnabledSafe()

    // Public and the bundle's twenty-second argument.
    suspend fun isMenuSearchProminenceEnabled(): Boolean = menuSearchProminenceFeature.isFeatureEnabledSafe()

    // Requires a non-null seo name, unlike the bundle, which converts null first. It asks the same
    // drone partner object as the bundle's fourteenth argument.
    suspend fun isToCourierEnabled(seoName: String): Boolean =
        droneDeliveryPartnerFeature.isToCourierEnabled(seoName)

    // Public and the bundle's twenty-fourth argument.
    suspend fun isMenuHeaderOfferBannerEnabled(): Boolean = menuHeaderOfferBannerFeature.isFeatureEnabledSafe()

    // Public check that is not part of the bundle.
    suspend fun isMinPurchaseAgeEnabled(): Boolean = minPurchaseAgeFeature.isFeatureEnabledSafe()

    /** The cross-sell prompt before a group order's participant confirms. */
    fun isValviVanPromptEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_GROUP_ORDERING_PROMPT)

    /** The fees and charges list in the menu's fee sheet. */
    fun isFeesAndChargesEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_FEES_AND_CHARGES)

    /** Adding items to a purchase instead of a basket. */
    fun isPurchaseFlowEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_PURCHASE_FLOW)

    /** The menu search's item results. */
    fun isSearchItemsFeatureEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_SEARCH_ITEMS)

    /** The menu's item cards. */
    fun isItemCardFeatureEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_ITEM_CARD)

    /** The opening-hours (pre-order) dialog of a closed restaurant's menu. */
    fun isOpenHoursEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_OPEN_HOURS)

    /** The progress bar's confetti once an offer is reached. */
    fun isFeatureEnabled(): Boolean = featureFlagManager.isEnabled(FeatureFlag.MENU_PROGRESS_BAR_CONFETTI)

    // Public check on the injected checkout date-of-birth feature; it is not part of the bundle.
    suspend fun isCheckoutDateOfBirthVerificationEnabled(): Boolean =
        checkoutDateOfBirthVerificationEnabledFeature.isFeatureEnabledSafe()

    // Gives a per-restaurant answer by passing the seo name to isRobotPartner, instead of the
    // plain on/off check most other features use.
    suspend fun isRobotDeliveryPartnerEnabled(seoName: String): Boolean =
        robotDeliveryPartnerFeature.isRobotPartner(seoName)

    // Returns the injected instance itself, so callers can use its other members. The bundle calls
    // this twice and gets the same object both times.
    fun getDroneDeliveryPartner(): DroneDeliveryPartnerV2Feature = droneDeliveryPartnerFeature

    // Public basket tray check that is not part of the bundle.
    suspend fun isMenuBasketTrayTotalStrikethroughEnabled(): Boolean =
        menuBasketTrayTotalStrikethroughFeature.isFeatureEnabledSafe()

    // Public item selector check that is not part of the bundle.
    suspend fun isMenuItemSelectorGroceryRecommendationCarouselEnabled(): Boolean =
        menuItemSelectorGroceryRecommendationCarouselFeature.isFeatureEnabledSafe()

    // Public and the bundle's nineteenth argument.
    suspend fun isCashbackEnabled(): Boolean = cashbackFeature.isFeatureEnabledSafe()

    // Public counterpart of isMenuDisplayDepositEnabled, reading the same feature object.
    suspend fun isDisplayDepositEnabled(): Boolean = menuDisplayDepositFeature.isFeatureEnabledSafe()

    // Supplies the bundle's tenth argument.
    private suspend fun isMenuHeaderAboutUsEnabled(): Boolean = menuHeaderAboutUsFeature.isFeatureEnabledSafe()

    // Supplies the bundle's eleventh argument; the field's type is BusyBannerFeatureImpl under its
    // import alias.
    private suspend fun isMenuBusyBannerTextEnabled(): Boolean = menuBusyBannerTextFeature.isFeatureEnabledSafe()

    // Supplies the bundle's ninth argument.
    private suspend fun isMenuMoreActionsEnabled(): Boolean = menuMoreActionsFeature.isFeatureEnabledSafe()

    // Public and the bundle's twelfth argument. isValviVanPromptEnabled reads a FeatureFlag key
    // instead, so the two can disagree.
    suspend fun isValviVanEnabled(): Boolean = valviVanFeature.isFeatureEnabledSafe()

    // Public and the bundle's twenty-first argument.
    suspend fun isImagesDynamicAspectRatioEnabled(): Boolean = imagesDynamicAspectRatioFeature.isFeatureEnabledSafe()

    // Supplies the bundle's fifteenth argument.
    private suspend fun isMenuStadiumMapsEnabled(): Boolean = menuStadiumMapsFeature.isFeatureEnabledSafe()

    // Supplies the bundle's twentieth argument.
    private suspend fun isMenuScheduledHeaderImagesEnabled(): Boolean = menuScheduledHeaderImagesFeature.isFeatureEnabledSafe()

    // Supplies the bundle's sixteenth argument.
    private suspend fun isLeadTimeInfoEnabled(): Boolean = leadTimeInfoFeature.isFeatureEnabledSafe()

    // Despite its name, the field holds a MenuHeaderComposeFeature object rather than a Boolean.
    // This method asks it and supplies the bundle's seventeenth argument.
    private suspend fun isMenuHeaderComposeVersionEnabled(): Boolean =
        isMenuHeaderComposeVersionFeatureEnabled.isFeatureEnabledSafe()

    // Public purchase summary check that is not part of the bundle.
    suspend fun isMenuPurchaseSummarySingleContributorEnabled(): Boolean =
        menuPurchaseSummarySingleContributorFeature.isFeatureEnabledSafe()

    // Public preorder dialog check that is not part of the bundle.
    suspend fun isMenuPreorderPresentDialogEnabled(): Boolean =
        menuPreorderPresentDialogFeature.isFeatureEnabledSafe()

    // Forwards to the injected TelleniaEarnMoneyOffCtaFeature.
    suspend fun isTelleNiaEarnMoneyOffCtaEnabled(): Boolean =
        telleNiaEarnMoneyOffCtaFeature.isFeatureEnabledSafe()

    // Public cross-sell sheet check that is not part of the bundle.
    suspend fun isMenuBasketCrossSellSheetEnabled(): Boolean =
        menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()

    // Reads a different object from isMenuBasketCrossSellSheetEnabled, so the two answers are
    // independent.
    suspend fun isBasketShowBrandedCrossSellOnTopEnabled(): Boolean =
        basketShowBrandedCrossSellOnTopFeature.isFeatureEnabledSafe()

    // The bundle's twenty-fifth and last argument; the field menuUpfrontFeeDisclosureEnabled holds
    // the feature object.
    suspend fun isMenuUpfrontFeeDisclosureEnabled(): Boolean =
        menuUpfrontFeeDisclosureEnabled.isFeatureEnabledSafe()

    /** The pause, in milliseconds, before the menu's offers reload after a loyalty card is linked (its own key of the loyalty feature). */
    suspend fun loadMenuAfterLinkingDelay(): Long =
        menuLoyaltyOffersPollingDelayInterval.getFeatureIntegerSafe("load_menu_after_linking_delay").coerceAtLeast(0).toLong()

    // Reads the retry interval from the same loyalty object as loadMenuAfterLinkingDelay and
    // widens it to Long unchanged, without that method's clamp to zero. For example, a returned
    // 500 becomes 500L.
    suspend fun loyaltyOffersPollingDelayIntervalMs(): Long {
        return menuLoyaltyOffersPollingDelayInterval.getRetryInterval().toLong()
    }
}
