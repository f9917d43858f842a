/*
 * Fills the menu header with three things: ratings (or a new-restaurant state for dine-in), the
 * legal tag text, and a single service-fee line. bind is the entry point and delegates ratings to
 * RatingsBinder. Unless placeholders are requested, it then runs bindServiceFee, which takes the
 * first matching case: legal copy with a tap action, then the dynamic per-method fee, then a
 * static variable-fee text, and finally hiding the text. Private DisplayMenuOverride extensions
 * read the fulfilment method, and no branch here shows a service fee for dine-in.
 */
package menu.header.actions

import app.basket.display.DisplayMenuOverride
import app.basket.display.DynamicServiceFee
import app.basket.display.ServiceFee
import app.domain.FulfilmentMethod
import app.features.DynamicServiceFeeFeature
import app.flags.FeatureFlag
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.R
import app.text3.formatDouble
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import currency.CurrencyFormatter

class MenuHeaderBinder(
    private val ratingsDataHeaderBinder: RatingsBinder,
    private val moneyFormatter: CurrencyFormatter,
    private val featureFlagManager: FeatureFlagResolver,
    private val dynamicServiceFeeFeature: DynamicServiceFeeFeature,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature
) {
    private fun bindServiceFee(
        menuOverrideData: DisplayMenuOverride,
        serviceFeesClickListener: () -> Unit,
        view: MenuHeaderView
    ) {

        // The copy comes from the fee for the current fulfilment method; for dine-in it is null,
        // which rules out the legal branch.
        val serviceFeeCopy = menuOverrideData.getServiceFee()?.copy

        // Branch order sets priority: with the legal flag on and copy present, the tappable copy
        // wins even when dynamic fees are also available.
        if (serviceFeeLegalFeature.isFeatureEnabled() && serviceFeeCopy != null) {
            view.showServiceFeeWithAction(
                text = serviceFeeCopy,
                serviceFeesClickListener = serviceFeesClickListener
            )
        } else if (isDynamicServiceFeeEnabled(menuOverrideData.dynamicServiceFee)) {
            // For dine-in this branch leaves the view untouched rather than hiding the text.
            bindServiceFeeMessage(menuOverrideData, view)
        } else if (shouldShowStaticDeliveryFee(menuOverrideData.deliveryInfo.serviceType)) {
            view.showServiceFeeText(
                serviceFeeText = UiText.fromResource(R.string.static_text_variable_delivery_fee)
            )
        } else {
            view.hideServiceFeeText()
        }
    }

    /**
     * This is a when expression with no else, so every FulfilmentMethod must be covered; dine-in
     * maps to null.
     */
    private fun DisplayMenuOverride.getServiceFee() = when (deliveryInfo.serviceType) {
        FulfilmentMethod.DELIVERY -> dynamicServiceFee.delivery
        FulfilmentMethod.COLLECTION -> dynamicServiceFee.collection
        FulfilmentMethod.DINE_IN -> null
    }

    private fun DisplayMenuOverride.isDineIn(): Boolean {
        return deliveryInfo.serviceType == FulfilmentMethod.DINE_IN
    }

    private fun isDynamicServiceFeeEnabled(dynamicServiceFee: DynamicServiceFee): Boolean {
        // Both the feature flag and the per-menu availability must be true.
        return dynamicServiceFeeFeature.isFeatureEnabled() && dynamicServiceFee.available
    }

    private fun shouldShowStaticDeliveryFee(serviceType: FulfilmentMethod): Boolean {
        // Only delivery qualifies, so collection without dynamic fees ends in the hide branch.
        return serviceType == FulfilmentMethod.DELIVERY &&
                featureFlagManager.isEnabled(FeatureFlag.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE)
    }

    private fun bindServiceFeeMessage(
        menuOverrideData: DisplayMenuOverride,
        view: MenuHeaderView
    ) {
        when (menuOverrideData.deliveryInfo.serviceType) {
            FulfilmentMethod.DELIVERY -> {
                showServiceFeeType(
                    serviceFeeType = menuOverrideData.dynamicServiceFee.delivery,
                    view = view
                )
            }

            FulfilmentMethod.COLLECTION -> {
                showServiceFeeType(
                    serviceFeeType = menuOverrideData.dynamicServiceFee.collection,
                    view = view
                )
            }

            FulfilmentMethod.DINE_IN -> {}
        }
    }

    private fun showServiceFeeType(
        serviceFeeType: ServiceFee,
        view: MenuHeaderView
    ) {
        // Each ServiceFee kind maps to exactly one view call: fixed and percentage fees show
        // formatted text, and no fee hides it.
        when (serviceFeeType) {
            is ServiceFee.FixedFee -> {
                val serviceFeeFormatted = moneyFormatter.formatWithTruncation(
                    serviceFeeType.amount,
                    withTruncation = true
                )
                view.showServiceFeeText(
                    UiText.fromResource(
                        R.string.dynamic_fixed_service_fee,
                        FormatArg.StringArg(serviceFeeFormatted)
                    )
                )
            }

            is ServiceFee.PercentageFee -> {
                val minimumServiceFeeFormatted = moneyFormatter.formatWithTruncation(
                    serviceFeeType.minAmount,
                    withTruncation = true
                )

                val maximumServiceFeeFormatted = moneyFormatter.formatWithTruncation(
                    serviceFeeType.maxAmount,
                    withTruncation = true
                )

                // The arguments reach the resource string in the order percent, minimum, maximum;
                // swapping them would mislabel the amounts.
                val percentageServiceFeeFormatted = serviceFeeType.percent.formatDouble()
                view.showServiceFeeText(
                    UiText.fromResource(
                        R.string.dynamic_variable_service_fee,
                        FormatArg.StringArg(percentageServiceFeeFormatted),
                        FormatArg.StringArg(minimumServiceFeeFormatted),
                        FormatArg.StringArg(maximumServiceFeeFormatted)
                    )
                )
            }

            is ServiceFee.NoFee -> {
                // NoFee hides the text rather than showing a zero amount.
                view.hideServiceFeeText()
            }
        }
    }

    private fun DisplayMenuOverride.isPlaceholderOnly(): Boolean {
        // A header counts as placeholder-only with no tag or for dine-in; in both cases no legal
        // text is shown.
        return tag == null || isDineIn()
    }

    fun bind(
        override: DisplayMenuOverride,
        displayPlaceHolders: Boolean,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        view: MenuHeaderView
    ) {
        // Dine-in skips the rating figures and shows the new-restaurant state through
        // bindNoRatings.
        if (override.isDineIn()) {
            ratingsDataHeaderBinder.bindNoRatings(view)
        } else {
            ratingsDataHeaderBinder.bindRatings(
                ratingAverage = override.ratingAverage,
                ratingCount = override.ratingCount,
                isRestaurantNew = isRestaurantNew,
                reviewsClickListener = reviewsClickListener,
                view = view
            )
        }
        // hideServiceFees is a separate view call from hideServiceFeeText and is used when there
        // is no legal text.
        if (override.isPlaceholderOnly()) {
            view.hideServiceFees()
        } else {
            // The non-null assertion holds because isPlaceholderOnly returned false, which
            // requires tag to be non-null.
            val displayName = override.tag!!.displayName
            view.showLegalText(displayName)
        }
        // When placeholders are requested, the service-fee line is left as the view already has
        // it.
        if (!displayPlaceHolders) bindServiceFee(
            menuOverrideData = override,
            serviceFeesClickListener = serviceFeesClickListener,
            view = view
        )
    }
}
