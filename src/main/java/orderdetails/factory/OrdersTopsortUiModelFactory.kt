/*
 * Turns a display ad response into a Topsort banner model for order details. It uses the first
 * available campaign and the first target link of that campaign's banner.
 */
package orderdetails.factory

import app.ads.DisplayAds
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.order.model.OrdersTopsortUiModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation

internal class OrdersTopsortUiModelFactory(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val orderDetailsNavigator: OrderDetailsNavigation,
) {
    suspend fun make(displayAds: DisplayAds?, onCloseClick: () -> Unit) : OrdersTopsortUiModel? {
        val displayAd = displayAds ?: return null
        // The banner is built only when not all cookies are accepted.
        if (getCookiesPreferenceUseCase.areAllCookiesAccepted()) return null
        val adId = displayAd.availableCampaigns.firstOrNull() ?: return null
        // A campaign id with no entry in the campaigns map also yields no banner.
        val campaign = displayAd.campaigns[adId] ?: return null
        val banner = campaign.banner
        val targetUrl = banner.targets?.firstOrNull()?.value

        return OrdersTopsortUiModel(
            title = banner.title,
            assetUrl = banner.assetUrlMobile,
            actionText = banner.actionText,
            onCloseClick = onCloseClick,
            onActionClick = {
                if (targetUrl != null) {
                    // A banner without targets still shows its action text, but tapping it does
                    // nothing.
                    orderDetailsNavigator.openUrlInBrowser(it, targetUrl)
                }
            }
        )
    }
}
