/*
 * Draws the restaurant header's info strip as a wrapping row of optional items: a badge, the
 * rating, cuisines, minimum order, delivery and fee details, and trader notices. HeaderInfo reads
 * the HeaderInfoUiModel in a fixed order and emits each present item through a shared lambda that
 * puts a small dot before every item except the first one drawn. Fees appear either as one
 * FeesInfoContent block or as separate delivery, added-fee, variable-fee and legal-info items.
 * Each private helper draws one item with its own test tag. Several of them replace child
 * semantics so a screen reader announces one description per item.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieTag
import com.renvalio.widgets.composable.TagWithGradient
import ratings.JetRestaurantCardRating
import app.resources.DrawableIds
import drawables.PieIconIds
import allfees.AllFeesUiModel
import allfees.FeesInfoContent
import restaurant.header.HeaderInfoUiModel
import app.linkify.UiText
import app.linkify.asString
import app.theme3.JetThemeValues
import app.ui.toStyledString
import menu.ui.composable.HeaderTraderDeclaration
import menu.ui.composable.ProfessionalTrader
import app.theme.JetBridgeTheme
import flow.FlowRow
import flow.VerticalArrangement
import app.resources4.StringResources2 as StringResources
import ratinglocals.LocalRatingEnabled
import shapes.circleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun HeaderInfo(uiModel: HeaderInfoUiModel, modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.surface)
            .testTag(TEST_TAG),
        verticalArrangement = VerticalArrangement.Center,
        verticalItemSpacing = JetThemeValues.spacings.small,
    ) {
        // The flag starts false and becomes true after the first item that calls the lambda. A
        // plain local var is enough because the whole sequence reruns from the top on each
        // recomposition of the FlowRow content.
        var isFirstItem = false
        // Every item that should be separated calls this before drawing itself. For example, with
        // a rating and cuisines present, the rating gets no dot and cuisines gets one.
        val displayDotIfNeeded: @Composable () -> Unit = {
            if (isFirstItem) HeaderInfoDotSeparator()
            isFirstItem = true
        }

        // The order of the blocks below is the visual order. Moving a block changes which item
        // ends up first and so which one has no dot.
        with(uiModel) {
            badgeModel?.let {
                displayDotIfNeeded()
                PieTag(
                    label = it.label?.asString()?.toStyledString(),
                    modifier = Modifier.testTag(NEW_BADGE_TEST_TAG),
                    size = it.size,
                    variant = it.variant,
                )
            }
            rating?.let {
                displayDotIfNeeded()
                Rating(it)
            }
            cuisines?.let {
                displayDotIfNeeded()
                Cuisines(it)
            }
            fees?.minOrder?.let {
                displayDotIfNeeded()
                MinOrder(it)
            }

            // A zero-height, full-width spacer takes a whole line of the FlowRow, so the fee items
            // always start on a new row. The dot flag is not reset here, so the first fee item
            // still gets a leading dot if any item was drawn above.
            Spacer(modifier = Modifier.fillMaxWidth().height(0.dp))
            // Comparing with true covers a null fees too. Inside the branch fees is therefore
            // non-null and is passed whole to FeesInfoContent, which replaces all four separate
            // fee items.
            if (fees?.showAllFeesSection == true) {
                FeesInfoContent(
                    uiModel = fees,
                    onFeesClick = { fees.onAllFessClick() },
                )
            } else {
                // The delivery section comes without a dot separator in front
                fees?.deliveryInfo?.let {
                    // The delivery item neither draws a dot nor sets the flag. If it is the only
                    // thing drawn so far, the following added-fees item also appears without a
                    // dot.
                    DeliverySection(it)
                }
                fees?.addedFees?.let {
                    displayDotIfNeeded()
                    AddedFees(it)
                }
                fees?.variableServiceFee?.let {
                    displayDotIfNeeded()
                    VariableServiceFee(it)
                }
                fees?.serviceFeeLegalInfo?.let {
                    displayDotIfNeeded()
                    ServiceFeeLegalInfo(it)
                }
            }
            // Trader items come after the fee branch whichever way it went, so they follow either
            // the combined fees block or the separate fee items.
            traderDeclaration?.let {
                displayDotIfNeeded()
                HeaderTraderDeclaration(it.jetBrand)
            }
            professionalTrader?.let {
                displayDotIfNeeded()
                ProfessionalTrader(onClicked = it.onClick)
            }
        }
    }
}

/**
 * Draws the average rating with its review count; tapping it calls onReviewsClick.
 */
@Composable
private fun Rating(rating: HeaderInfoUiModel.Rating) {
    // LocalRatingEnabled is set to false only for this subtree, so other ratings on the screen
    // keep the surrounding value.
    CompositionLocalProvider(LocalRatingEnabled provides false) {
        with(rating) {
            JetRestaurantCardRating(
                ratingCount = ratingCount,
                modifier = Modifier
                    .testTag(RATING_TEST_TAG)
                    .clickable(onClick = onReviewsClick)
                    .wrapContentHeight(Alignment.CenterVertically),
                rating = ratingAverage,
                withoutNumberOfReviews = false,
                textColor = JetThemeValues.colors.primary,
            )
        }
    }
}

@Composable
private fun Cuisines(uiText: List<UiText>) {
    // Each entry is resolved and joined with a comma and space, so ["Pizza", "Italian"] shows
    // "Pizza, Italian". An empty list shows an empty text.
    Text(
        text = uiText.map { it.asString() }.joinToString(", "),
        modifier = Modifier
            .testTag(CUISINES_TEST_TAG)
            .wrapContentHeight(Alignment.CenterVertically),
        color = JetThemeValues.colors.primary,
        style = JetThemeValues.typography.body,
    )
}

@Composable
private fun MinOrder(minOrder: AllFeesUiModel.MinOrder) {
    with(minOrder) {
        Row(
            modifier = Modifier.testTag(MIN_ORDER_TEST_TAG),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label.asString(),
                color = JetThemeValues.colors.primary,
                style = JetThemeValues.typography.body,
            )

            // This local shadows the model's value property, so the lines below use the resolved
            // string.
            val value = value?.asString()
            // The spacer and second text are added only for a non-empty value. A null or blank
            // value shows the label alone, with no trailing gap.
            if (!value.isNullOrEmpty()) {
                Spacer(Modifier.width(JetThemeValues.spacings.small))
                Text(
                    text = value,
                    color = JetThemeValues.colors.primary,
                    style = JetThemeValues.typography.body,
                )
            }
        }
    }
}

@Composable
private fun DeliverySection(deliverySection: AllFeesUiModel.DeliveryInfo, isFreeDelivery: Boolean = false) {
    when (deliverySection) {
        is AllFeesUiModel.DeliveryInfo.StandardDelivery -> {
            // A free standard delivery shows the badge instead of the label and fee row. It keeps
            // the same test tag, so tests find either form under one tag.
            if (deliverySection.isFree) {
                FreeDeliveryBadge(Modifier.testTag(STANDARD_DELIVERY_TEST_TAG))
            } else {
                DeliveryInfo(
                    deliveryInfo = deliverySection,
                    modifier = Modifier.testTag(STANDARD_DELIVERY_TEST_TAG),
                    isFreeDelivery = isFreeDelivery,
                )
            }
        }
        is AllFeesUiModel.DeliveryInfo.BenefitDelivery -> {
            // Benefit delivery always shows the full label and fee row inside the gradient tag.
            // The isFree check above applies only to standard delivery.
            TagWithGradient(
                isBriroTix = deliverySection.useNewBriroTixSignpost,
            ) {
                DeliveryInfo(
                    deliveryInfo = deliverySection,
                    modifier = Modifier.testTag(BENEFIT_DELIVERY_TEST_TAG),
                    isFreeDelivery = isFreeDelivery,
                )
            }
        }
    }
}

/**
 * Draws a small pill: the corner radius is the small spacing, with extra-small padding on each
 * side of the text.
 */
@Composable
fun FreeDeliveryBadge(modifier: Modifier = Modifier) {
    Text(
        text = "Free delivery",
        modifier = modifier
            .background(
                color = JetThemeValues.colors.badgeBackground,
                shape = RoundedCornerShape(JetThemeValues.spacings.small),
            )
            .padding(horizontal = JetThemeValues.spacings.extraSmall),
        color = JetThemeValues.colors.onBadge,
        style = JetThemeValues.typography.body,
    )
}

@Composable
private fun DeliveryInfo(
    deliveryInfo: AllFeesUiModel.DeliveryInfo,
    modifier: Modifier = Modifier,
    isFreeDelivery: Boolean = false,
) {
    // Both strings are resolved once and used for both display and accessibility descriptions.
    val infoDescription = deliveryInfo.label.asString()
    val textInfo = deliveryInfo.fee.asString()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clearing the text's own semantics and setting the same string makes the label one
        // accessibility node, separate from the fee.
        Text(
            text = infoDescription,
            modifier = Modifier.clearAndSetSemantics { contentDescription = infoDescription },
            color = JetThemeValues.colors.primary,
            style = JetThemeValues.typography.body,
        )

        Spacer(Modifier.width(JetThemeValues.spacings.small))

        // clearAndSetSemantics drops all child semantics here, including the icon's content
        // description. A screen reader announces only the fee text for this group.
        Row(
            modifier = Modifier
                .testTag(DELIVERY_INFO_TEST_TAG)
                .clearAndSetSemantics { contentDescription = textInfo },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = textInfo,
                color = JetThemeValues.colors.primary,
                style = JetThemeValues.typography.body,
            )

            // The icon appears only when the model asks for it and delivery is not marked free.
            // Its tap target is just the icon's medium-spacing square.
            if (deliveryInfo.showIcon && !isFreeDelivery) {
                Spacer(Modifier.width(JetThemeValues.spacings.small))
                Icon(
                    modifier = Modifier
                        .testTag(ICON_DELIVERY_INFO_TEST_TAG)
                        .size(JetThemeValues.spacings.medium, JetThemeValues.spacings.medium)
                        .clickable(onClick = deliveryInfo.onIconClick),
                    painter = rememberVectorPainter(ImageVector.vectorResource(id = PieIconIds.ic_pie_alert_info_info_circle)),
                    contentDescription = stringResource(StringResources.service_fee_more_info),
                    tint = JetThemeValues.colors.warning,
                )
            }
        }
    }
}

@Composable
private fun AddedFees(addedFees: AllFeesUiModel.AddedFees) {
    // The resolved text serves both as the visible label and as the row's single content
    // description.
    val addedFeesDescription = addedFees.text.asString()
    // The whole row, text and icon, is one tap target that calls the model's onClick. The icon's
    // description is null because the row already carries the text.
    Row(
        modifier = Modifier
            .testTag(ADDED_FEES_TEST_TAG)
            .clickable(onClick = addedFees.onClick)
            .clearAndSetSemantics { contentDescription = addedFeesDescription },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = addedFeesDescription,
            style = JetThemeValues.typography.body,
            color = JetThemeValues.colors.primary,
        )
        Spacer(Modifier.width(JetThemeValues.spacings.small))
        Icon(
            painter = painterResource(id = DrawableIds.ic_pie_alert_info_info_circle),
            modifier = Modifier.size(JetThemeValues.spacings.medium),
            tint = JetThemeValues.colors.primary,
            contentDescription = null,
        )
    }
}

@Composable
private fun VariableServiceFee(variableServiceFee: UiText) {
    // The text is resolved once and drawn as a plain, non-clickable item.
    val serviceFee = variableServiceFee.asString()
    Text(
        modifier = Modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .testTag(VARIABLE_SERVICE_FEE_TEST_TAG),
        text = serviceFee,
        color = JetThemeValues.colors.primary,
        style = JetThemeValues.typography.body,
    )
}

@Composable
private fun ServiceFeeLegalInfo(serviceFee: AllFeesUiModel.ServiceFeeLegalInfo) {
    val serviceFeeText = serviceFee.text.asString()
    // The whole row is clickable. Only the text sets a description, and the icon is marked
    // decorative with a null description.
    Row(
        modifier = Modifier
            .testTag(SERVICE_FEE_LEGAL_INFO_TEST_TAG)
            .clickable(onClick = serviceFee.onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.clearAndSetSemantics { contentDescription = serviceFeeText },
            text = serviceFeeText,
            color = JetThemeValues.colors.primary,
            style = JetThemeValues.typography.body,
        )
        // The gap here is extra-small, narrower than the small gap used before the icons in the
        // other fee items.
        Spacer(Modifier.width(JetThemeValues.spacings.extraSmall))
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_alert_info_info_circle),
            modifier = Modifier.size(JetThemeValues.spacings.medium),
            tint = JetThemeValues.colors.infoIcon,
            contentDescription = null,
        )
    }
}

@Composable
private fun HeaderInfoDotSeparator(modifier: Modifier = Modifier) {
    // The outer box is 24dp tall with the 2dp dot centered inside it, so the dot sits at
    // mid-height next to the single-line items around it.
    Box(
        modifier = modifier
            .height(24.dp)
            .padding(horizontal = JetThemeValues.spacings.extraSmall),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(size = 2.dp)
                .clip(shape = circleShape())
                .background(color = JetThemeValues.colors.divider),
        )
    }
}

/**
 * These tags are set through testTag on the matching nodes above so UI tests can find each item.
 * Changing a value breaks any test that looks it up by that string.
 */
private const val TEST_TAG = "HEADER_INFO_COMPOSE"
private const val BENEFIT_DELIVERY_TEST_TAG = "HEADER_INFO_COMPOSE_BENEFIT_DELIVERY"
/**
 * Both the free badge and the non-free row of standard delivery carry this tag.
 */
private const val STANDARD_DELIVERY_TEST_TAG = "HEADER_INFO_COMPOSE_STANDARD_DELIVERY"
private const val ADDED_FEES_TEST_TAG = "HEADER_INFO_COMPOSE_ADDED_FEES"
private const val SERVICE_FEE_LEGAL_INFO_TEST_TAG = "HEADER_INFO_COMPOSE_SERVICE_FEE_LEGAL_INFO"
private const val VARIABLE_SERVICE_FEE_TEST_TAG = "HEADER_INFO_COMPOSE_VARIABLE_SERVICE_FEE"
private const val CUISINES_TEST_TAG = "HEADER_INFO_COMPOSE_CUISINES"
private const val NEW_BADGE_TEST_TAG = "HEADER_INFO_COMPOSE_NEW_BADGE"
private const val RATING_TEST_TAG = "HEADER_INFO_COMPOSE_RATING"
private const val MIN_ORDER_TEST_TAG = "HEADER_INFO_COMPOSE_MIN_ORDER"
/**
 * Set on the fee group inside DeliveryInfo, so it appears for both standard and benefit delivery.
 */
private const val DELIVERY_INFO_TEST_TAG = "HEADER_INFO_COMPOSE_DELIVERY_INFO"
private const val ICON_DELIVERY_INFO_TEST_TAG = "HEADER_INFO_COMPOSE_DELIVERY_INFO_ICON"

/**
 * Renders HeaderInfo once for each model that HeaderPreviewProvider supplies, wrapped in
 * JetBridgeTheme so the theme values read above are provided.
 */
@Preview
@Composable
private fun HeaderInfoSectionPreview(
    @PreviewParameter(HeaderPreviewProvider::class)
    uiModel: HeaderInfoUiModel,
) {
    JetBridgeTheme(true) {
        HeaderInfo(uiModel)
    }
}
