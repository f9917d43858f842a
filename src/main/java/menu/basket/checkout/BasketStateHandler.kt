/*
 * Decides what happens when the basket reports an event, running at most one outcome per call from
 * a fixed priority list. onStateChanged hands a BasketUpdateParams to handleEvent, which checks
 * the basket summary, the age restriction flag, the event type and the restaurant's SEO name.
 * Results go to LiveData supplied by the caller (the snackbar, or for group orders the age
 * verification prompt) or to the MenuEventSource as navigation events. The checkout branch also
 * sends an analytics order event before navigating. The class keeps no state between calls beyond
 * its injected collaborators.
 */
package menu.basket.checkout

import androidx.lifecycle.MutableLiveData
import app.basket.display.DisplayBasket
import app.basket.events.AgeVerificationState
import app.basket.event.BasketEvent
import app.basket.events.ClosedBasketEvent
import app.basket.events.ConfirmValviVanCheckout
import app.basket.events.GoToAgeVerificationScreenEvent
import app.basket.events.GoToCheckoutScreenEvent
import app.basket.events.GoToHelpEvent
import app.basket.events.MinimumOrderValueNotMetEvent
import app.basket.events.RequiresMealItemEvent
import app.basket.events.SnackbarEvent
import app.basket.events.UnknownEvent
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.domain.DomainMenu
import app.flags.FeatureFlag
import app.livedata.SingleEvent
import app.menu.MenuOverride
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mediator.MenuEventSource
import app.snowplow2.SnowplowFulfillmentBasketEventData
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.menu.model.mapper.BasketDisplayMapper
import currency.CurrencyFormatter
import tracking.AnalyticsEventTracker

class BasketStateHandler(
    private val displayCheckoutDataMapper: BasketDisplayMapper,
    private val valneRaTracker: AnalyticsEventTracker,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val featureFlagManager: FeatureFlagResolver,
    private val navigationMediator: MenuEventSource,
    private val moneyFormatter: CurrencyFormatter
) {

    /**
     * Both order kinds expose the same view that every check in handleEvent reads. Each
     * implementation maps its own constructor flags onto isOpenedFromReferral and
     * isAgeRestrictedWarningCached.
     */
    interface BasketUpdateParams {
        val event: BasketEvent
        val domainMenu: DomainMenu
        val displayBasket: DisplayBasket
        val menuOverrideData: MenuOverride?
        val snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>?>
        val isOpenedFromReferral: Boolean
        /**
         * When true, shouldShowPrompt returns false, so the age verification screen is skipped.
         */
        val isAgeRestrictedWarningCached: Boolean

        /**
         * Differs from RegularOrder only by valviVanPromptEvent, which is used solely by the
         * last branch of handleEvent.
         */
        data class GroupOrder(
            override val event: BasketEvent,
            override val snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>?>,
            val valviVanPromptEvent: MutableLiveData<SingleEvent<AgeVerificationState>?>,
            override val domainMenu: DomainMenu,
            override val displayBasket: DisplayBasket,
            override val menuOverrideData: MenuOverride?,
            val hasMenuOpenedFromReferralCampaign: Boolean,
            val isAgeRestrictedItemsWarningCached: Boolean
        ) : BasketUpdateParams {
            override val isOpenedFromReferral = hasMenuOpenedFromReferralCampaign
            override val isAgeRestrictedWarningCached = isAgeRestrictedItemsWarningCached
        }

        data class RegularOrder(
            override val event: BasketEvent,
            override val snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>?>,
            override val domainMenu: DomainMenu,
            override val displayBasket: DisplayBasket,
            override val menuOverrideData: MenuOverride?,
            val hasMenuOpenedFromReferralCampaign: Boolean,
            val isAgeRestrictedItemsWarningCached: Boolean
        ) : BasketUpdateParams {
            override val isOpenedFromReferral = hasMenuOpenedFromReferralCampaign
            override val isAgeRestrictedWarningCached = isAgeRestrictedItemsWarningCached
        }
    }

    /**
     * Positive when the basket is below the minimum. For example, 3.5 means 3.50 more is needed,
     * and the formatter turns that into the string carried by the snackbar event.
     */
    private fun getSpendMore(params: BasketUpdateParams): Double =
        params.displayBasket.summary.spendMore
    /**
     * This gates both tracking and checkout navigation, because the branch that uses it does both.
     */
    private fun shouldTrackEvent(params: BasketUpdateParams): Boolean {
        return when (params) {
            is BasketUpdateParams.RegularOrder -> true
            else -> params.event is ConfirmValviVanCheckout
        }
    }

    /**
     * Builds the checkout screen data from the menu, basket, referral flag and override, then
     * hands it to the navigation mediator. Its only caller reaches it after the order event has
     * been tracked.
     */
    private fun navigateToMenuBasket(params: BasketUpdateParams) {
        val dispatcherData = displayCheckoutDataMapper.mapBasketDisplay(
            params.domainMenu,
            params.displayBasket,
            params.isOpenedFromReferral,
            params.menuOverrideData
        )
        navigationMediator.sendEvent(GoToCheckoutScreenEvent(dispatcherData))
    }

    @Suppress("ComplexMethod")
    private fun handleEvent(params: BasketUpdateParams) {
        // Branches are tried in order and only the first match runs. A basket under the minimum
        // order therefore skips checkout blocking, the popup, the age prompt, tracking and navigation.
        when {
            isMinimumOrderNotMet(params) -> {
                // The string is the amount still to spend (the summary's spendMore).
                val minimumOrderValue: String = moneyFormatter.format(getSpendMore(params))
                val billEvent = MinimumOrderValueNotMetEvent(minimumOrderValue)
                // LiveData.setValue must run on the main thread, so handleEvent has to be called
                // there whenever a snackbar branch can match.
                params.snackBarEvent.setValue(SingleEvent(billEvent))
            }
            // Reached only when spendMore is 0 or less. A basket needing a meal item gets the
            // RequiresMealItemEvent snackbar and goes no further.
            isCheckoutBlocked(params) -> {
                params.snackBarEvent.setValue(SingleEvent(RequiresMealItemEvent))
            }
            // For example, UnknownEvent with the flag on and a matching SEO name sends
            // GoToHelpEvent, and the age prompt is not considered.
            isMcDonaldsPopup(params) -> {
                navigationMediator.sendEvent(GoToHelpEvent)
            }
            // Only UnknownEvent or ClosedBasketEvent can reach this branch. With UnknownEvent it
            // runs only if the help popup branch did not match.
            shouldShowPrompt(params) -> {
                navigationMediator.sendEvent(GoToAgeVerificationScreenEvent)
            }
            // A RegularOrder always matches here once the earlier branches fail. A GroupOrder
            // matches only when its event is ConfirmValviVanCheckout.
            shouldTrackEvent(params) -> {
                // The order event combines basket context, the menu group id, partner context from
                // the menu and override, and the service type. It is sent before the checkout
                // navigation in the same branch.
                valneRaTracker.trackOrderEvent(
                    SnowplowFulfillmentBasketEventData(
                        basketContextData = basketContextDataMapper.toBasketContextData(params.displayBasket),
                        menuContextData = MenuContextData(params.domainMenu.menuGroupId),
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(params.domainMenu, params.menuOverrideData),
                        fulfillmentContextData = FulfillmentContextData(params.domainMenu.serviceType)
                    )
                )
                navigateToMenuBasket(params)
            }
            // Only a GroupOrder whose event is not ConfirmValviVanCheckout gets here. Instead of
            // navigating, it posts Displayed carrying hasAgeRestriction, for example false for a
            // basket with no restricted items.
            params is BasketUpdateParams.GroupOrder -> {
                params.valviVanPromptEvent.setValue(
                    SingleEvent(AgeVerificationState.Displayed(params.displayBasket.hasAgeRestriction))
                )
            }
        }
    }

    /**
     * All three conditions must hold. For example, a cached warning with ClosedBasketEvent returns
     * false and leaves the decision to the later branches.
     */
    private fun shouldShowPrompt(params: BasketUpdateParams): Boolean =
        !params.isAgeRestrictedWarningCached && params.displayBasket.hasAgeRestriction &&
            (params.event == UnknownEvent || params.event == ClosedBasketEvent)

    /**
     * Called only after the minimum and meal-item checks fail. Because && short-circuits, the
     * event and name checks run only when the flag is on.
     */
    private fun isMcDonaldsPopup(params: BasketUpdateParams) = with(params) {
        val restaurantSeoName = params.domainMenu.restaurantSeoName
        // Inside with, event is params.event. The flag, UnknownEvent and the "mcdonald" check on the
        // SEO name must all pass.
        featureFlagManager.isEnabled(FeatureFlag.MENU_MCDONALDS_POPUPS) &&
        event == UnknownEvent &&
            restaurantSeoName.contains("mcdonald", true)
    }

    /**
     * Nothing left to spend falls through to the later branches. Only then can checkout
     * navigation happen.
     */
    private fun isMinimumOrderNotMet(params: BasketUpdateParams) =
        params.displayBasket.summary.spendMore > 0

    /**
     * Checked only after the minimum passes, so a basket that is both under the minimum and
     * missing a meal item shows only the minimum order snackbar.
     */
    private fun isCheckoutBlocked(params: BasketUpdateParams): Boolean =
        params.displayBasket.summary.requiresMealItem

    /**
     * The only public entry point. Each call runs handleEvent once, and all results surface
     * through the LiveData values, the tracker and the mediator events.
     */
    fun onStateChanged(params: BasketUpdateParams) {
        handleEvent(params)
    }
}
