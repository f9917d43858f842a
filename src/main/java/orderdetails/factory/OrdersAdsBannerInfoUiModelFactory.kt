/*
 * Builds the Rokt ad banner model for an order, but only when an ad resolves as available, the
 * banner feature is on and all cookies are accepted; otherwise make returns null. The banner
 * carries the signed-in user's email and first name, plus the order's postcode, friendly id, total
 * and first payment type. It also holds a Rokt cache config keyed by the user's email and the
 * order reference.
 */
package orderdetails.factory

import ads.ResolvedAds
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.basket5.Order
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.order.model.OrdersAdsBannerInfoUiModel
import app.order.model.RoktConfig2
import app.orders.rokt.RoktAdsBannerFeatures
import com.renvalio.di.config.JetBuildConfig
import com.raltetia.roktsdk.CacheConfig
import com.raltetia.roktsdk.RoktConfig

internal class OrdersAdsBannerInfoUiModelFactory(
    private val authStateProvider: @JvmSuppressWildcards SessionProvider,
    private val ordersRoktAdsBannerFeature: @JvmSuppressWildcards RoktAdsBannerFeatures,
    private val getCookiesPreferenceUseCase: @JvmSuppressWildcards GetCookiesPreferenceUseCase,
    private val roktAdsConfigurationProvider: ResolvedAds,
    private val jetBuildConfig: JetBuildConfig,
) {
    suspend fun make(
        order: Order,
        isOrderConfirmationScreen: Boolean,
    ): OrdersAdsBannerInfoUiModel? {
        // The debug flag is passed to the ad resolver, and a debug build also keeps the resolved
        // view name further down.
        val adAvailability = roktAdsConfigurationProvider.resolveAd(jetBuildConfig.isDebug)

        // Inside this block adAvailability is smart-cast to Available, which gives access to
        // viewName and viewLocation.
        if (adAvailability is ResolvedAds.AdAvailability.Available && ordersRoktAdsBannerFeature.isFeatureEnabledSafe()) {
            if (!getCookiesPreferenceUseCase.areAllCookiesAccepted()) {
                return null
            }

            val auth = authStateProvider.getAuthState()
            // Outside the order confirmation screen, a release build uses the fixed placement name
            // instead of the resolved one.
            val viewName =
                if (isOrderConfirmationScreen || jetBuildConfig.isDebug) {
                    adAvailability.viewName
                } else {
                    // Placement name hard coded to "jetorderreview".
                    "jetorderreview"
                }
            return OrdersAdsBannerInfoUiModel(
                bannerName = viewName,
                bannerLocation = adAvailability.viewLocation,
                userEmail = getEmail(authState = auth),
                userFirstName = getFirstName(authState = auth),
                postcode = order.consumerInfo.deliveryAddress.postalCode,
                orderNumber = order.friendlyId,
                orderTotalAmount = order.paymentInfo.totals.totalToPay.toString(),
                paymentType =
                    order.paymentInfo
                        .paymentItems
                        .firstOrNull()
                        ?.paymentType
                        ?.toString(),
                roktConfig = RoktConfig2(roktConfig = buildRoktConfig(getEmail(authState = auth), order.friendlyId)),
            )
        }
        return null
    }

    private fun buildRoktConfig(
        email: String?,
        referenceId: String?,
    ): RoktConfig {
        // The map is empty for signed-out users. With an email, it holds both the email and the
        // order reference, and the reference itself may be null.
        val keyValPairs =
            buildMap {
                email?.let {
                    put(KEY_EMAIL, email)
                    put(KEY_REF_ID, referenceId)
                }
            }
        val cacheConfig = CacheConfig(5400L, keyValPairs)
        val builder =
            RoktConfig.Builder().cacheConfig(cacheConfig)

        return builder.build()
    }

    /**
     * Both getters return null unless the session is LoggedIn, and a logged-in session without
     * token details also gives null.
     */
    private fun getEmail(authState: AuthState) = (authState as? AuthState.LoggedIn)?.tokenUserDetails?.userEmail

    private fun getFirstName(authState: AuthState) = (authState as? AuthState.LoggedIn)?.tokenUserDetails?.userFirstName

    companion object {
        const val KEY_EMAIL = "email"
        const val KEY_REF_ID = "confirmationref"
    }
}
