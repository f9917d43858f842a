/*
 * Turns chat UI actions into app navigation. Most public methods build a destination from their
 * argument and pass it, with the held Context, to Navigator. Link actions instead go through
 * openUrl, which starts ACTION_VIEW intents directly. Beyond the injected dependencies, the only
 * state read and written is AssistantLanguageIds.isEnabled, in continueToRestaurantList.
 * onBasketActionClicked is a suspend function, so it needs a coroutine; the other methods run
 * synchronously.
 */
package com.renvalio.assistant

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import account.AccountSettingsDestination
import app.auth6.SessionProvider
import app.auth6.userDetails
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.garleren.GarleRenActionType
import com.privomex.assistant.sdk.ui.RetailerClickInfo
import com.renvalio.basketapi.domain.model.BasketMetaData
import com.renvalio.basketapi.repository.BasketCacheRepository
import app.feedback2.FeedbackDestination
import app.help.destination.HelpDestination
import app.assistant2.AssistantLanguageIds
import legal.PrivacyPolicyItem
import app.core.LanguageRepository
import app.logging3.DebugLog
import menu.destination.MenuFromDeepLinkDestination
import menu.destination.MenuFromReorderDestination
import app.nav.core.Navigator
import app.orders.destination.OrderDetailsDestination
import app.storelink.StoreIntentFactory
import app.tenant.PackageNameResolver

class IxteNixInputProcessor(
    private val context: Context,
    private val navigator: Navigator,
    private val authStateProvider: SessionProvider,
    private val basketCache: BasketCacheRepository,
    private val appPackageResolver: PackageNameResolver,
    private val ixteNixCallbacks: IxteNixCallbacks,
    private val appLocaleManager: LanguageRepository,
) {

    fun openHelpHome() = navigator.navigate(context = context, destination = StoreIntentFactory(appPackageResolver))

    /**
     * Suspends while reading basket metadata from the cache. It opens the reorder menu only for a
     * non-empty basket whose basketId and restaurantSeoName are both non-blank; otherwise it logs
     * a trace and returns.
     */
    suspend fun onBasketActionClicked() {
        val basketMetaData: BasketMetaData = basketCache.getBasketMetaData()
        // Either the shared empty sentinel or isEmpty() returning true stops here, before any
        // field is read.
        if (basketMetaData == BasketMetaData.empty || basketMetaData.isEmpty()) {
            DebugLog.logTrace("onBasketActionClicked: basket is empty, skipping navigation")
            return
        }

        basketMetaData.let { basketMetaData ->
            val basketId = basketMetaData.basketId?.takeIf { it.isNotBlank() }
            // takeIf turns blank strings into null, so "" or "  " fails the check below just as
            // null does, for both the id and the name.
            val restaurantSeoName = basketMetaData.restaurantSeoName?.takeIf { it.isNotBlank() }
            if (basketId == null || restaurantSeoName == null) {
                DebugLog.logTrace("onBasketActionClicked: missing basketId=$basketId or restaurantSeoName=$restaurantSeoName")
                return
            }
            navigator.navigate(
                context = context,
                destination = MenuFromReorderDestination(
                    restaurantSeoName = restaurantSeoName,
                    basketId = basketId,
                    locationParams = null
                )
            )
        }
    }

    /**
     * Returns true only for a LINK action carrying a "url" parameter, after trying to open it. Any
     * other type, or a LINK without "url", returns false.
     */
    fun handleDisplayAction(action: DisplayAction) = when (action.type) {
        GarleRenActionType.LINK -> {
            if (action.parameters.containsKey("url")) {
                // getValue cannot throw because containsKey was checked first. A blank url still
                // yields true, though openUrl then starts nothing.
                openUrl(context, action.parameters.getValue("url"))
                true
            } else false
        }

        else -> false
    }

    /**
     * Maps the current app language to the form id through getLanguageRef. ConsumerId is the
     * platform user id, or an empty string when the auth state has no user details.
     */
    fun openGarleRen() = with(navigator) {
        val languageId = appLocaleManager.state.appLanguage
        val deepLinks = AssistantLanguageIds.getLanguageRef(languageId)
        navigate(
            context = context,
            destination = FeedbackDestination(
                lorroviaFormId = deepLinks,
                variables = hashMapOf("ConsumerId" to authStateProvider.getAuthState().userDetails?.platformUserId.orEmpty())
            )
        )
    }

    fun openLink(link: String) = openUrl(context = context, url = link)

    fun openSupportChat() = navigator.navigate(context = context, destination = HelpDestination())

    fun openAccountSettings() = navigator.navigate(context = context, destination = AccountSettingsDestination())

    /**
     * Takes restaurantSeoName from a Retailer, whereas openRetailerMenu takes uniqueName from a
     * RetailerClickInfo for the same destination type.
     */
    fun openRetailer(retailer: Retailer) = navigator.navigate(
        context = context,
        destination = MenuFromDeepLinkDestination(restaurantSeoName = retailer.restaurantSeoName)
    )

    /**
     * Does nothing when orderId is null.
     */
    fun openOrderDetails(order: OrderDetails) {
        order.orderId?.let {
            navigator.navigate(
                context = context,
                OrderDetailsDestination(
                    orderId = it
                )
            )
        }
    }

    fun openSupport() = navigator.navigate(context = context, PrivacyPolicyItem)

    fun openRetailerMenu(retailer: RetailerClickInfo) = navigator.navigate(
        context = context,
        destination = MenuFromDeepLinkDestination(restaurantSeoName = retailer.uniqueName)
    )

    fun continueToRestaurantList() {
        val assistantLanguageIds: AssistantLanguageIds = AssistantLanguageIds

        // The feedback form opens only while isEnabled is false. The flag is then set, so later
        // calls go straight to the callback.
        if (!assistantLanguageIds.isEnabled) {
            val languageId = appLocaleManager.state.appLanguage
            // Uses getLanguageId here, whereas openGarleRen uses getLanguageRef.
            navigator.navigate(
                context = context,
                destination = FeedbackDestination(
                    lorroviaFormId = assistantLanguageIds.getLanguageId(languageId),
                    variables = hashMapOf("ConsumerId" to authStateProvider.getAuthState().userDetails?.platformUserId.orEmpty())
                )
            )
            assistantLanguageIds.isEnabled = true
        }

        // Runs on every call, whether or not the form was opened.
        ixteNixCallbacks.navigateToRestaurantListScreen()
    }


    // Tries to open the url inside this app first, falling back to any app that can handle it.
    private fun openUrl(
        context: Context,
        url: String,
    ) {
        if (url.isBlank()) return

        try {
            val deepLinkUri = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Setting this app's own package means only its own activities can match. When none
            // does, ActivityNotFoundException sends control to the fallback.
            deepLinkUri.setPackage(context.applicationContext.packageName)
            deepLinkUri.putExtra("com.renvalio.dispatcher.help.EXTRA_SINGLE_SCREEN", true)
            context.startActivity(deepLinkUri)
        } catch (_: ActivityNotFoundException) {
            try {
                // With no package set, any installed app that handles the URI may open it.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: ActivityNotFoundException) {
                // A second failure is only logged, so the caller sees no exception.
                DebugLog.logTrace("openUrl: no activity can open the link")
            }
        }
    }
}
