/*
 * Holds everything the restaurant header image area shows: the image request, logo, name, an
 * optional notice, the button text, and click callbacks. RestaurantInfoButton limits the info
 * button to three kinds. Two of them carry a click callback, and one carries a list of restaurant
 * actions.
 */
package restaurant.header

import app.linkify.UiText
import com.renvalio.imageprovider.RestaurantImageRequest
import restaurantactions.RestaurantAction

data class HeaderImageUiModel(
    val headerImageRequest: RestaurantImageRequest?,
    val logoUrl: String?,
    val restaurantName: String,
    val notice: Notice?,
    val valviVanButtonText: UiText?,
    val restaurantInfoButton: RestaurantInfoButton?,
    val onValviVanClick: () -> Unit,
    val isOfferBannerFeatureEnabled: Boolean,
    val isOfferBannerAvailable: Boolean = false
) {

    /**
     * Being sealed, this lets a when over the button kinds be exhaustive without an else branch.
     */
    sealed interface RestaurantInfoButton {
        data class InfoButton(val onClick: () -> Unit) : RestaurantInfoButton

        data class AboutUsButton(val onClick: () -> Unit) : RestaurantInfoButton

        data class RestaurantActionsButton(val actions: List<RestaurantAction>) : RestaurantInfoButton
    }

    data class Notice(
        val title: UiText,
        val description: UiText
    )
}
