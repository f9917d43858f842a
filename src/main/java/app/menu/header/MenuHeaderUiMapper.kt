/*
 * Turns a menu's display data into the header image model: the banner image request, logo, name,
 * an optional busy notice, an optional group-ordering label and a restaurant info button.
 * `toHeaderUiModel` reads flags from the menu and from the injected busy-banner feature. It hands
 * each optional part to a private builder that returns null when that part should be hidden. The
 * caller's click callbacks pass through into buttons and actions without being invoked. The mapper
 * keeps no state between calls.
 */
package app.menu.header

import app.basket.display.DisplayMenu
import app.resources4.StringResources2
import app.linkify.UiText
import app.domain.FulfilmentMethod
import app.image.DimensionFixed
import app.menu.actions.MenuActionFactory
import app.menu.actions.ShareAction
import com.renvalio.experiment.fullstack.BusyBannerFeatureImpl as BusyBannerFeature
import com.renvalio.imageprovider.RestaurantImageRequest
import restaurant.header.HeaderImageUiModel

/**
 * Maps a [DisplayMenu] to restaurant [HeaderImageUiModel].
 * @see [HeaderImageUiModel]
 * @see [DisplayMenu]
 */
internal class MenuHeaderUiMapper(
    private val menuBusyBannerTextFeature: BusyBannerFeature,
) {
    /**
     * The offer banner flag is passed straight through from the caller, while every other flag is
     * read from the menu's feature flags.
     */
    fun toHeaderUiModel(
        displayMenu: DisplayMenu,
        openAboutUs: () -> Unit,
        shareClickListener: (shareUrl: String) -> Unit,
        valviVanClickListener: () -> Unit,
        isMenuHeaderOfferBannerFeatureEnabled: Boolean,
    ): HeaderImageUiModel {
        val restaurantName = displayMenu.restaurantName
        val restaurantLogoUrl = displayMenu.logoUrl
        val restaurantId = displayMenu.restaurantId.toLong()
        val cuisineSeoName = displayMenu.firstCuisineSeoName

        // Requests a fixed 1200 by 600 header image, and passes along the scheduled header images
        // flag and the banner URL.
        val imageRequest = RestaurantImageRequest(
            DimensionFixed(1200, 600),
            restaurantId,
            cuisineSeoName,
            displayMenu.featureFlags.isMenuScheduledHeaderImagesFeatureEnabled,
            displayMenu.bannerUrl,
        )

        // A missing override or delivery adjustment counts as not busy.
        val isBusy: Boolean = displayMenu.override?.deliveryAdjustment?.isBusy ?: false
        val isRestaurantReady = displayMenu.serviceInfo.isOpenForDelivery
        // Both conditions are required, so a busy restaurant that is not open for delivery shows
        // no notice.
        val shouldShowBusyBanner = isBusy && isRestaurantReady
        val busyBanner: HeaderImageUiModel.Notice? = buildBusyBanner(
            menuBusyBannerTextFeatureIsEnabled = displayMenu.featureFlags.menuBusyBannerTextFeatureIsEnabled,
            menuBusyBannerTextFeatureTitle = menuBusyBannerTextFeature.title,
            menuBusyBannerTextFeatureSubtitle = menuBusyBannerTextFeature.subtitle,
            shouldShowBusyBanner = shouldShowBusyBanner,
        )

        val valviVanButtonLabel: UiText? = buildValviVanLabel(
            displayMenu,
            displayMenu.isValviVanDisabled,
            displayMenu.featureFlags.valviVanFeatureIsEnabled,
        )

        // Only one kind of info button is built; `buildMenuActions` sets the order in which the
        // flags take precedence.
        val restaurantInfoButton: HeaderImageUiModel.RestaurantInfoButton? =
            buildMenuActions(
                displayMenu = displayMenu,
                openAboutUs = openAboutUs,
                shareClickListener = shareClickListener,
                isMenuMoreActionsFeature = displayMenu.featureFlags.isMenuMoreActionsFeature,
                isMenuHeaderAboutUsFeatureEnabled = displayMenu.featureFlags.isMenuHeaderAboutUsFeatureEnabled
            )

        return HeaderImageUiModel(
            headerImageRequest = imageRequest,
            logoUrl = restaurantLogoUrl,
            restaurantName = restaurantName,
            notice = busyBanner,
            valviVanButtonText = valviVanButtonLabel,
            restaurantInfoButton = restaurantInfoButton,
            onValviVanClick = valviVanClickListener,
            isOfferBannerFeatureEnabled = isMenuHeaderOfferBannerFeatureEnabled,
        )
    }

    /**
     * The About Us flag wins over the more-actions flag. With neither flag on, a plain info button
     * is returned, except for dine-in, where null hides it.
     */
    private fun buildMenuActions(
        displayMenu: DisplayMenu,
        openAboutUs: () -> Unit,
        shareClickListener: (shareUrl: String) -> Unit,
        isMenuMoreActionsFeature: Boolean,
        isMenuHeaderAboutUsFeatureEnabled: Boolean
    ): HeaderImageUiModel.RestaurantInfoButton? {
        return when {
            isMenuHeaderAboutUsFeatureEnabled -> {
                HeaderImageUiModel.RestaurantInfoButton.AboutUsButton(onClick = openAboutUs)
            }

            isMenuMoreActionsFeature -> {
                // `listOfNotNull` drops the share action when there is no shareable link, which
                // leaves About Us as the only action.
                val actions = listOfNotNull(
                    MenuActionFactory.createAboutUsAction(openAboutUs),
                    buildShareAction(
                        displayMenu = displayMenu,
                        shareRestaurant = shareClickListener
                    )
                )
                HeaderImageUiModel.RestaurantInfoButton.RestaurantActionsButton(actions)
            }

            else -> {
                val infoButton = HeaderImageUiModel.RestaurantInfoButton.InfoButton(onClick = openAboutUs)
                // Only this fallback branch hides the button for dine-in; the two flag-driven
                // branches above show theirs for every service type.
                if (displayMenu.serviceInfo.serviceType != FulfilmentMethod.DINE_IN) {
                    infoButton
                } else {
                    null
                }
            }
        }
    }

    private fun buildShareAction(
        displayMenu: DisplayMenu,
        shareRestaurant: (shareUrl: String) -> Unit
    ): ShareAction? {
        // A null link and an empty link both produce no share action.
        return if (displayMenu.shareableLink?.isNotEmpty() == true) {
            // The callback goes through `invokeShareAction`, which reads `shareableLink` again at
            // click time instead of capturing the value checked here.
            MenuActionFactory.createShareAction(shareRestaurant = { invokeShareAction(shareRestaurant, displayMenu) })
        } else {
            null
        }
    }

    private fun invokeShareAction(
        shareRestaurant: (shareUrl: String) -> Unit,
        displayMenu: DisplayMenu,
    ) {
        // `let` passes the link on only when it is non-null, so a click with a null link does
        // nothing.
        displayMenu.shareableLink?.let(shareRestaurant)
    }

    private fun buildBusyBanner(
        menuBusyBannerTextFeatureIsEnabled: Boolean,
        menuBusyBannerTextFeatureTitle: String,
        menuBusyBannerTextFeatureSubtitle: String,
        shouldShowBusyBanner: Boolean,
    ): HeaderImageUiModel.Notice? {
        // This check comes first, so no text is resolved when the notice is hidden.
        if (!shouldShowBusyBanner) return null

        val (banner, text) = when {
            menuBusyBannerTextFeatureIsEnabled -> {
                val title = when {
                    // An empty remote title, or the literal "NOT FOUND", falls back to the bundled
                    // resource. For example, title "" with subtitle "Orders are slow" gives the
                    // default title and the remote subtitle.
                    menuBusyBannerTextFeatureTitle.isEmpty() || menuBusyBannerTextFeatureTitle == "NOT FOUND" ->
                        UiText.fromResource(StringResources2.busy_notice_card_title)
                    else -> UiText.fromString(menuBusyBannerTextFeatureTitle)
                }

                val description = when {
                    menuBusyBannerTextFeatureSubtitle.isEmpty() || menuBusyBannerTextFeatureSubtitle == "NOT FOUND" ->
                        UiText.fromResource(StringResources2.busy_notice_card_description)
                    else -> UiText.fromString(menuBusyBannerTextFeatureSubtitle)
                }

                Pair(title, description)
            }

            else -> {
                // With the text feature off, both lines come from resources and the remote title
                // and subtitle are ignored.
                Pair(
                    UiText.fromResource(StringResources2.busy_notice_card_title),
                    UiText.fromResource(StringResources2.busy_notice_card_description)
                )
            }
        }

        return HeaderImageUiModel.Notice(
            title = banner,
            description = text,
        )
    }

    private fun buildValviVanLabel(
        displayMenu: DisplayMenu,
        isValviVanDisabled: Boolean,
        valviVanFeatureIsEnabled: Boolean,
    ): UiText? {
        // The label appears only when the menu does not disable ValviVan and the feature flag is
        // on.
        if (isValviVanDisabled || !valviVanFeatureIsEnabled) {
            return null
        }

        // An existing group order switches the button to the view label instead of the start
        // label.
        return if (displayMenu.isGroupOrderCreated) {
            UiText.fromResource(StringResources2.menu_view_group_ordering_button_label)
        } else {
            UiText.fromResource(StringResources2.menu_group_ordering_button_label)
        }
    }
}
