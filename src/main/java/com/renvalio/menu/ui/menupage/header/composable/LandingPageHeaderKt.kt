/*
 * Builds the menu landing page header as one vertical column driven entirely by a HeaderUiModel.
 * LandingPageHeader always draws the header image and info, then adds each optional section in a
 * fixed order, but only when its model field is non-null. Private helpers choose one composable
 * per variant of the delivery banner, service-type toggle and stamp or cashback models.
 * formattedText turns a string resource into a composable lambda with styled inserts, which the
 * cashback reward widget uses. The header holds no state of its own, and its click handlers come
 * from the model.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.privomex.tellenia.WeldeTorMenuWidgetStrings
import com.privomex.tellenia.TelleNiaStrings
import com.renvalio.imageprovider.RestaurantImageRequest
import app.menu.landingpage.DroneDeliveryBanner
import app.menu.landingpage.RobotDeliveryBanner
import app.menu.landingpage.ToCourierDeliveryBanner
import restaurant.header.HeaderUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import loyalty.composable.LoyaltyBanner
import menu.ui.composable.PreOrderInfo
import menu.ui.composable.QuickCollectStadiumMapBanner
import app.resources4.StringResources2 as AppStrings
import offerscarousel.JetOffersCarouselContent
import servicetype.ServiceTypeToggleUiModel
import servicetype.ToggleScreen
import app.tellenia.ui.CashbackMenuWidget
import app.tellenia.ui.WeldeTorInfoMenuWidget
import app.tellenia.ui.WeldeTorMenuWidget
import app.menu.tabs.JetTabLayout
import app.menu.tabs.JetTabLayoutShimmer
import app.linkify.UiText
import app.linkify.asString

/**
 * getHeaderImageUri is passed straight to HeaderImage, and this function never calls it, so when
 * and how the suspend lambda runs is up to HeaderImage.
 */
@Composable
fun LandingPageHeader(
    uiModel: HeaderUiModel,
    getHeaderImageUri: (suspend (RestaurantImageRequest) -> String),
    modifier: Modifier = Modifier,
) {
    // Background comes before padding in the chain, so the surface colour also fills the top and
    // bottom padding. The caller's modifier is applied first.
    Column(
        modifier = modifier
            .testTag("HEADER_COMPOSE")
            .fillMaxWidth()
            .wrapContentSize()
            .background(color = JetThemeValues.colors.surface)
            .padding(
                top = JetThemeValues.spacings.small,
                bottom = JetThemeValues.spacings.medium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Image and info are the only sections drawn unconditionally. Everything below them
        // depends on a nullable model field.
        HeaderImage(uiModel.headerImageUiModel, getHeaderImageUri)
        HeaderInfo(
            uiModel.headerInfoUiModel,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium),
        )
        // A non-null toggle can still draw nothing when it is the Hidden variant, so null and
        // Hidden both leave no space here.
        uiModel.serviceTypeToggleUiModel?.let {
            ServiceTypeToggleSection(serviceTypeToggle = it)
        }
        // The test tag and top padding built here are handed to DeliveryBannerSection.
        uiModel.deliveryBanner?.let {
            DeliveryBannerSection(
                deliveryBanner = it,
                modifier = Modifier
                    .testTag("HEADER_COMPOSE_DRONE_DELIVERY_BANNER")
                    .padding(top = JetThemeValues.spacings.medium),
            )
        }
        // The start and top padding sit outside RestaurantTag's own background, so they act as
        // margins around the coloured tag.
        uiModel.restaurantTag?.let {
            RestaurantTag(
                text = it,
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.medium)
                    .padding(top = JetThemeValues.spacings.small),
            )
        }
        // fillMaxWidth comes after padding, so the banner takes the full width minus the start and
        // end spacing.
        uiModel.loyaltyBanner?.let {
            LoyaltyBanner(
                it.loyaltyUiModel,
                it.onBannerClicked,
                it.onBannerDisplayed,
                Modifier
                    .padding(
                        start = JetThemeValues.spacings.medium,
                        top = JetThemeValues.spacings.medium,
                        end = JetThemeValues.spacings.medium,
                    )
                    .fillMaxWidth(),
            )
        }
        // The top padding is forwarded as the carousel's modifier and separates it from the
        // loyalty banner above.
        uiModel.offersCarousel?.let {
            OffersCarouselSection(it, Modifier.padding(top = JetThemeValues.spacings.medium))
        }
        // This section is wrapped in JetBridgeTheme with the argument true, the same call the
        // preview uses, rather than inheriting the surrounding theme.
        uiModel.weldeTorInfoData?.let {
            JetBridgeTheme(true) {
                WeldeTorInfo(it)
            }
        }
        // The map banner takes only a callback, so the spacing is applied through this wrapping
        // Box.
        uiModel.quickCollectMapBanner?.let {
            Box(
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.medium,
                    top = JetThemeValues.spacings.large,
                    end = JetThemeValues.spacings.medium,
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                QuickCollectStadiumMapBanner(it.onMapButtonPressed)
            }
        }
        // Pre-order info comes last and uses the same large top spacing as the map banner.
        uiModel.displayPreOrder?.let {
            PreOrderInfo(
                it,
                Modifier.padding(
                    start = JetThemeValues.spacings.medium,
                    top = JetThemeValues.spacings.large,
                    end = JetThemeValues.spacings.medium,
                ),
            )
        }
    }
}

/**
 * Draws a plain text label for the restaurant tag, with a rounded tag background.
 */
@Composable
private fun RestaurantTag(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Background comes before the horizontal padding, so the large padding lies inside the
    // coloured shape around the text.
    Text(
        text = text,
        modifier = modifier
            .background(JetThemeValues.colors.tagBackground, JetThemeValues.shapes.small)
            .padding(horizontal = JetThemeValues.spacings.large),
        color = JetThemeValues.colors.onSurface,
        style = JetThemeValues.typography.body,
    )
}

/**
 * Adapts the model's single-argument offer callback to the carousel's two-argument click listener.
 */
@Composable
private fun OffersCarouselSection(
    offersCarousel: HeaderUiModel.OffersCarousel,
    modifier: Modifier = Modifier,
) {
    // The carousel's first callback argument is discarded. Only the offer reaches
    // onOfferPillClick.
    JetOffersCarouselContent(
        offersCarousel.mode,
        { _, offer -> offersCarousel.onOfferPillClick(offer) },
        modifier,
    )
}

// The banners take no modifier, so the one passed in is not applied.
@Composable
private fun DeliveryBannerSection(
    deliveryBanner: HeaderUiModel.DeliveryBanner,
    modifier: Modifier = Modifier,
) {
    // CourierDrone and CourierRobot both use ToCourierDeliveryBanner and differ only in the
    // message resource. Drone and Robot each have their own banner.
    when (deliveryBanner) {
        is HeaderUiModel.DeliveryBanner.Drone -> DroneDeliveryBanner(
            onClickListener = deliveryBanner.onClick,
        )

        is HeaderUiModel.DeliveryBanner.CourierDrone -> ToCourierDeliveryBanner(
            onClickListener = deliveryBanner.onClick,
            textResource = UiText.fromResource(AppStrings.courier_delivery_banner_message),
        )

        is HeaderUiModel.DeliveryBanner.CourierRobot -> ToCourierDeliveryBanner(
            onClickListener = deliveryBanner.onClick,
            textResource = UiText.fromResource(AppStrings.courier_delivery_banner_message_robot),
        )

        is HeaderUiModel.DeliveryBanner.Robot -> RobotDeliveryBanner(
            onClickListener = deliveryBanner.onClick,
        )
    }
}

/**
 * The preview renders the header once per model supplied by UiModelPreviewProvider.
 */
@Composable
private fun LandingPageHeaderPreview(
    @PreviewParameter(UiModelPreviewProvider::class) uiModel: HeaderUiModel,
) {
    // The image lambda ignores the request and always returns the same fixed string.
    JetBridgeTheme(true) {
        LandingPageHeader(
            uiModel,
            getHeaderImageUri = { "https://images.example/headers/header.jpg" },
        )
    }
}

@Composable
private fun ServiceTypeToggleSection(serviceTypeToggle: ServiceTypeToggleUiModel) {
    // Skeleton shows a loading shimmer, Tabs shows the selectable tabs, and Hidden draws nothing.
    when (serviceTypeToggle) {
        // The shimmer is wrapped in JetBridgeTheme with its default argument, unlike the
        // WeldeTorInfo section.
        ServiceTypeToggleUiModel.Skeleton -> {
            JetBridgeTheme {
                JetTabLayoutShimmer()
            }
        }

        is ServiceTypeToggleUiModel.Tabs -> {
            // Every selection from this toggle is reported with ToggleScreen.Menu.
            JetTabLayout(
                tabs = serviceTypeToggle.tabs,
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.medium,
                    top = JetThemeValues.spacings.large,
                    end = JetThemeValues.spacings.medium,
                ),
                onTabSelected = { type ->
                    serviceTypeToggle.onSelect(type, ToggleScreen.Menu)
                },
            )
        }

        // The empty branch keeps the when covering Hidden without drawing anything or taking
        // space.
        ServiceTypeToggleUiModel.Hidden -> {}
    }
}

@Composable
fun WeldeTorInfo(
    weldeTorInfo: HeaderUiModel.WeldeTorInfo,
    modifier: Modifier = Modifier,
) {
    // Only top spacing is added here. Horizontal placement is left to each widget.
    Row(
        modifier = modifier
            .padding(top = JetThemeValues.spacings.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        when (weldeTorInfo) {
            is HeaderUiModel.WeldeTorInfo.Offer -> {
                WeldeTorInfoMenuWidget(
                    title = stringResource(TelleNiaStrings.stamp_card_menu_widget_no_weldetor_title),
                    linkText = weldeTorInfo.ctaText.asString(),
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.Progress -> {
                // stampsReminder is passed twice: first as the count that selects the plural form,
                // then as the format argument. For example, 3 picks the form for 3 and fills its
                // number with 3.
                val cta = pluralStringResource(
                    WeldeTorMenuWidgetStrings.stamp_card_menu_widget_in_progress_cta,
                    weldeTorInfo.stampsReminder,
                    weldeTorInfo.stampsReminder,
                )
                // The content description joins the plural text for stampCount with the CTA. With
                // stampCount 2 and stampsReminder 3, it reads as the text for 2, then ", ", then
                // the CTA for 3.
                WeldeTorMenuWidget(
                    filledStamps = weldeTorInfo.stampCount,
                    text = cta,
                    contentDescription = pluralStringResource(
                        WeldeTorMenuWidgetStrings.stamp_card_menu_widget_in_progress_cd,
                        weldeTorInfo.stampCount,
                        weldeTorInfo.stampCount,
                    ) + ", " + cta,
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.Filled -> {
                // Filled and Reward both pass a fixed filledStamps of 5 instead of a count from
                // the model.
                WeldeTorMenuWidget(
                    filledStamps = 5,
                    text = stringResource(TelleNiaStrings.stamp_card_menu_widget_filled_cta),
                    contentDescription = stringResource(TelleNiaStrings.stamp_card_menu_widget_filled_cd),
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.Reward -> {
                WeldeTorMenuWidget(
                    filledStamps = 5,
                    text = stringResource(
                        TelleNiaStrings.stamp_card_menu_widget_reward_cta,
                        weldeTorInfo.formattedValue,
                    ),
                    contentDescription = stringResource(TelleNiaStrings.stamp_card_menu_widget_reward_cd),
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.CashbackOffer -> {
                // CashbackOffer and CashbackProgress pass a plain Text lambda, while
                // CashbackReward builds a styled one through formattedText.
                CashbackMenuWidget(
                    formattedText = { Text(stringResource(TelleNiaStrings.stamp_cards_cashback_menu_widget_offer)) },
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.CashbackProgress -> {
                CashbackMenuWidget(
                    formattedText = { Text(stringResource(TelleNiaStrings.stamp_cards_cashback_menu_widget_progress)) },
                    onClick = weldeTorInfo.onClick,
                )
            }

            is HeaderUiModel.WeldeTorInfo.CashbackReward -> {
                // The reward resource is expected to hold one %s, which is replaced by
                // formattedValue in bold accent colour. The text around it keeps the body style.
                CashbackMenuWidget(
                    formattedText = formattedText(
                        stringRes = TelleNiaStrings.stamp_cards_cashback_menu_widget_reward,
                        defaultStyle = SpanStyle(
                            color = JetThemeValues.colors.onSurface,
                            fontSize = JetThemeValues.typography.body.fontSize,
                        ),
                        inserts = arrayOf(
                            FormattedTextInsert(
                                text = weldeTorInfo.formattedValue,
                                style = SpanStyle(
                                    color = JetThemeValues.colors.accent,
                                    fontSize = JetThemeValues.typography.body.fontSize,
                                    fontWeight = FontWeight.Bold,
                                ),
                            ),
                        ),
                    ),
                    onClick = weldeTorInfo.onClick,
                )
            }
        }
    }
}

/**
 * Text of [stringRes] split at each "%s": the parts get [defaultStyle],
 * and the insert at the same index goes between them with its own style.
 */
@Composable
fun formattedText(
    stringRes: Int,
    defaultStyle: SpanStyle,
    inserts: Array<FormattedTextInsert>,
    modifier: Modifier = Modifier,
): @Composable () -> Unit = {
    val text = stringResource(stringRes)
    val splitText = text.split("%s")
    val annotatedString = buildAnnotatedString {
        // Example: "Get %s back" splits into "Get " and " back". Index 0 appends "Get " and then
        // insert 0, and index 1 appends " back" with nothing after it. Text with no %s gives one
        // part and uses no inserts.
        splitText.forEachIndexed { index, value ->
            withStyle(defaultStyle) { append(value) }
            // Inserts go only between parts, so n markers need n inserts. An inserts array with
            // fewer entries than markers throws when indexed.
            if (index != splitText.lastIndex) {
                // Only the exact "%s" is split on. The resource is read without format arguments,
                // so other format markers appear literally in the output.
                withStyle(inserts[index].style) { append(inserts[index].text) }
            }
        }
    }

    Text(annotatedString, modifier)
}
