/*
 * Builds the info model shown under the restaurant header: the new tag, rating, cuisines, fees,
 * trader declaration and professional trader entry. Fees are delegated to the injected
 * `MenuFeesMapper`. The trader parts read the injected disclaimer flag, and the declaration names
 * the brand derived from the injected country code. Ratings come from the menu override when one
 * is present, and otherwise from the launching Intent's extras. Dine-in menus get no tag, rating
 * or cuisines.
 */
package app.menu.header

import android.content.Intent
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenuOverride
import app.config2.CountryCode
import app.config2.brandOf
import app.deposit.info.PolandDisclaimerFlag
import app.domain.FulfilmentMethod
import app.resources4.StringResources2
import app.linkify.UiText
import allfees.MenuFeesMapper
import com.privomex.pie2.components.NotificationSize
import com.privomex.pie2.components.TagVariant
import restaurant.header.HeaderInfoUiModel

/**
 * Maps a [DisplayMenu] to the [HeaderInfoUiModel] model required by the UI.
 * @see [HeaderInfoUiModel]
 * @see [DisplayMenu]
 */
internal class MenuMetaUiMapper(
    private val feesUiModelFactory: MenuFeesMapper,
    private val menuHeaderTraderDeclarationConfig: PolandDisclaimerFlag,
    private val countryCode: CountryCode,
) {
    fun toUiModel(
        displayMenu: DisplayMenu,
        reviewsClickListener: () -> Unit,
        deliveryFeesClickListener: () -> Unit,
        addedFeesClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        allFeesClickListener: () -> Unit,
        intent: Intent,
    ): HeaderInfoUiModel {
        val compatFlags = displayMenu.featureFlags
        val fees = feesUiModelFactory.map(
            displayMenu,
            deliveryFeesClickListener,
            addedFeesClickListener,
            serviceFeesClickListener,
            allFeesClickListener,
        )

        // The rating builder also receives the new-tag flag, so a new restaurant with no reviews
        // shows the tag instead of a zero rating.
        return HeaderInfoUiModel(
            badgeModel = buildNewTag(displayMenu),
            rating = buildReviews(
                displayMenu,
                compatFlags.menuHeaderNewTagFeatureIsEnabled,
                reviewsClickListener,
                intent
            ),
            cuisines = buildCuisines(
                displayMenu,
                compatFlags.hideCuisinesInHeaderFlagIsEnabled
            ),
            fees = fees,
            traderDeclaration = buildTraderDeclaration(displayMenu),
            professionalTrader = buildProfessionalTrader(professionalTraderClickListener)
        )
    }

    private fun buildCuisines(
        displayMenu: DisplayMenu,
        isHideCuisinesInHeaderEnabled: Boolean
    ): List<UiText>? = when {
        // Cuisine names become plain strings, and a halal label is appended when the menu is
        // halal. For example, cuisines ["Pizza"] with `isHalal` give ["Pizza", halal]. A halal
        // menu with no cuisines shows the halal label alone.
        displayMenu.shouldShowCuisinesOf(isHideCuisinesInHeaderEnabled) ->
            displayMenu.cuisines
                .map { UiText.fromString(it) }
                .plus(listOfNotNull(if (displayMenu.isHalal) UiText.fromResource(StringResources2.halal) else null))

        else -> null
    }

    private fun buildNewTag(displayMenu: DisplayMenu): HeaderInfoUiModel.TagModel? {
        // The tag needs a new, non-dine-in menu and the feature flag as well.
        return if (displayMenu.shouldShowNewTag && displayMenu.featureFlags.menuHeaderNewTagFeatureIsEnabled) {
            HeaderInfoUiModel.TagModel(
                label = UiText.fromResource(StringResources2.new_label),
                size = NotificationSize.Small,
                variant = TagVariant.SurfaceRole.Success
            )
        } else {
            null
        }
    }

    private fun buildProfessionalTrader(
        professionalTraderClickListener: () -> Unit,
    ): HeaderInfoUiModel.ProfessionalTrader? = when {
        // The professional trader entry depends only on the config flag, not on the menu.
        isTraderEnabled() -> HeaderInfoUiModel.ProfessionalTrader(professionalTraderClickListener)
        else -> null
    }

    private fun buildReviews(
        displayMenu: DisplayMenu,
        isMenuHeaderNewTagEnabled: Boolean,
        reviewsClickListener: () -> Unit,
        intent: Intent,
    ): HeaderInfoUiModel.Rating? {
        // When override data is present it replaces the intent extras entirely, even if its
        // negative count then yields no rating.
        val overrideData = displayMenu.override
        return if (overrideData != null) {
            buildReviewsFromOverride(
                displayMenu = displayMenu,
                overrideData = overrideData,
                isMenuHeaderNewTagEnabled = isMenuHeaderNewTagEnabled,
                reviewsClickListener = reviewsClickListener
            )
        } else {
            buildReviewsFromIntent(
                displayMenu = displayMenu,
                isMenuHeaderNewTagEnabled = isMenuHeaderNewTagEnabled,
                reviewsClickListener = reviewsClickListener,
                intent = intent
            )
        }
    }

    private fun buildReviewsFromIntent(
        displayMenu: DisplayMenu,
        isMenuHeaderNewTagEnabled: Boolean,
        reviewsClickListener: () -> Unit,
        intent: Intent,
    ): HeaderInfoUiModel.Rating? {
        // This path checks the menu's own service type, while the override path checks the
        // override's delivery info.
        if (displayMenu.serviceInfo.serviceType == FulfilmentMethod.DINE_IN) return null

        (intent.extras ?: return null).let {
            val ratingAverage: Float =
                if (it.containsKey("rating_average")) {
                    it.getDouble("rating_average").toFloat()
                } else {
                    0F
                }

            val ratingCount: Long =
                if (it.containsKey("rating_count")) {
                    it.getInt("rating_count", 0).toLong()
                } else {
                    0
                }

            // A new restaurant with zero reviews shows no rating when the new-tag flag is on. For
            // example, `isNew`, count 0 and flag true give null, while the same menu with count 3
            // gets a rating.
            if (displayMenu.isNew && ratingCount == 0L && isMenuHeaderNewTagEnabled) {
                return null
            }

            // A negative count hides the rating.
            if (ratingCount < 0) return null

                return HeaderInfoUiModel.Rating(
                    ratingAverage = ratingAverage,
                    ratingCount = ratingCount.toInt(),
                    onReviewsClick = reviewsClickListener
                )
        }
    }

    private fun buildReviewsFromOverride(
        displayMenu: DisplayMenu,
        overrideData: DisplayMenuOverride,
        isMenuHeaderNewTagEnabled: Boolean,
        reviewsClickListener: () -> Unit,
    ): HeaderInfoUiModel.Rating? {
        // Dine-in is judged from the override's delivery info rather than from the menu's service
        // info.
        val isDineIn = overrideData.deliveryInfo.serviceType == FulfilmentMethod.DINE_IN
        val ratingAverage = overrideData.ratingAverage
        val ratingCount = overrideData.ratingCount

        if (isDineIn) return null

        if (displayMenu.isNew && ratingCount == 0L && isMenuHeaderNewTagEnabled) {
            return null
        }

        // A negative count gives null, as in the intent path; any other count is narrowed to Int
        // for the model.
        return if (ratingCount < 0) null else {
            HeaderInfoUiModel.Rating(
                ratingAverage = ratingAverage,
                ratingCount = ratingCount.toInt(),
                onReviewsClick = reviewsClickListener
            )
        }
    }

    private fun buildTraderDeclaration(
        displayMenu: DisplayMenu
    ): HeaderInfoUiModel.TraderDeclaration? {
        // The declaration needs both the trader flag and `isDeliveredByJet`, and its text is the
        // brand name for the configured country.
        val shouldShowJetLabel = isTraderEnabled() && displayMenu.isDeliveredByJet

        return when {
            shouldShowJetLabel -> HeaderInfoUiModel.TraderDeclaration(countryCode.brandOf().name)
            else -> null
        }
    }

    /**
     * Dine-in menus never show the new tag, even when `isNew` is true.
     */
    private val DisplayMenu.shouldShowNewTag: Boolean
        get() = isNew && serviceInfo.serviceType != FulfilmentMethod.DINE_IN

    /**
     * True only when the menu is not dine-in, the hide flag is off, and there is something to
     * show: at least one cuisine or the halal label.
     */
    private fun DisplayMenu.shouldShowCuisinesOf(
        isHideCuisinesInHeaderEnabled: Boolean
    ): Boolean = serviceInfo.serviceType != FulfilmentMethod.DINE_IN &&
        isHideCuisinesInHeaderEnabled.not() &&
        (cuisines.isNotEmpty() || isHalal)

    /**
     * Both trader builders call this, so the declaration and the professional trader entry follow
     * the same flag.
     */
    private fun isTraderEnabled(): Boolean = menuHeaderTraderDeclarationConfig.get()
}
