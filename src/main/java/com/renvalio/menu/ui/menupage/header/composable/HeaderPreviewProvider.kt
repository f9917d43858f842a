/*
 * Supplies twelve header-info models for Compose previews. Each model is built through the private
 * factory below, which shares the model's name. That factory keeps only the cuisine string and
 * sets every other model field to null. As a result, the flag combinations written into the list
 * do not change the models the previews receive.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.UiText
import restaurant.header.HeaderInfoUiModel

internal class HeaderPreviewProvider : PreviewParameterProvider<HeaderInfoUiModel> {
    /**
     * Overload resolution picks the private factory here because arguments such as restaurantName
     * exist only in its signature. Only three cuisine strings occur: "Chicken" (entries 1–3 and
     * 8–12), an empty string (entries 4–5) and "Chicken, Halal" (entries 6–7). Each is wrapped as
     * one UiText in a one-element list, so entries within a group yield models with the same
     * content.
     */
    override val values = sequenceOf(
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken"
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            hasPromotions = true
        ),
        HeaderInfoUiModel(
            restaurantName = "",
            cuisines = "",
            showSkeleton = true,
            cashback = "",
            shouldShowCashbackOpt = true,
            showLoadingState = true
        ),
        HeaderInfoUiModel(
            restaurantName = "",
            cuisines = "",
            showSkeleton = true,
            cashback = "",
            shouldShowCashbackOpt = true,
            showLoadingState = false
        ),
        HeaderInfoUiModel(
            restaurantName = "Halal",
            showHalalTag = true,
            showSkeleton = false,
            cuisines = "Chicken, Halal"
        ),
        HeaderInfoUiModel(
            restaurantName = "Halal",
            showHalalTag = true,
            showSkeleton = false,
            cuisines = "Chicken, Halal"
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true,
            hasPromotions = true
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true,
            hasPromotions = true,
            isHalalHub = true
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true,
            hasPromotions = true,
            isHalalHub = true,
            justPlusIneligible = true
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true,
            hasPromotions = true,
            isHalalHub = true,
            showCashbackInPersonalPromoArea = true
        ),
        HeaderInfoUiModel(
            restaurantName = "Sample Diner",
            cuisines = "Chicken",
            isHalal = true,
            hasPromotions = true,
            isHalalHub = true,
            showCashbackInPersonalPromoArea = true,
            justPlusIneligible = true
        )
    )
}

/**
 * The previews' older header-info form mapped onto the running [HeaderInfoUiModel]: the
 * cuisines become its cuisine texts; the name and the halal, promotion, Just+, cashback and
 * skeleton flags have no field there (the name is the image model's) and are not shown.
 */
@Suppress("UNUSED_PARAMETER")
private fun HeaderInfoUiModel(
    restaurantName: String,
    cuisines: String,
    isHalal: Boolean = false,
    hasPromotions: Boolean = false,
    isHalalHub: Boolean = false,
    justPlusIneligible: Boolean = false,
    showCashbackInPersonalPromoArea: Boolean = false,
    showSkeleton: Boolean = false,
    cashback: String = "",
    shouldShowCashbackOpt: Boolean = false,
    showLoadingState: Boolean = false,
    showHalalTag: Boolean = false,
) = HeaderInfoUiModel(
    badgeModel = null,
    rating = null,
    cuisines = listOf(UiText.fromString(cuisines)),
    fees = null,
    traderDeclaration = null,
    professionalTrader = null,
)
