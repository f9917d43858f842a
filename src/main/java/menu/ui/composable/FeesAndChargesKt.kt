/*
 * Renders the fees and charges screen in Jetpack Compose. FeeAndChargesScreen walks the UI model's
 * ordered list of view types and emits one section per entry, so that list decides which sections
 * appear and in what order. Most sections hand a title and body to FeeAndChargesText, which draws
 * them in one of two layouts chosen by a MenuTab variant. The delivery section also adds an
 * optional minimum-order caption and one card row per fee item from DeliveryFeeUiModel. Text comes
 * either from string resources or from the model's text values, resolved with asString while
 * composing.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.basket9.FeeAndChargesUiModel
import app.basket9.FeeViewType
import app.basket.fees.DeliveryFeeUiModel
import app.linkify.asString
import app.resources4.StringResources2 as StringResources
import com.privomex.pie.components.PieDivider

import theme.AppSpacings
import theme.JetTheme

/**
 * Draws a heading and then one section per feesViewTypes entry, in list order. A repeated entry
 * renders twice, and an empty list leaves only the heading. Separators appear only where the list
 * holds DIVIDER entries, not automatically between sections.
 */
@Composable
fun FeeAndChargesScreen(uiModel: FeeAndChargesUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(
                    horizontal = AppSpacings.tiny.size,
                    vertical = AppSpacings.tiny.size,
                ).testTag("FEES_AND_CHARGES_PARENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringResources.menu_fees),
            modifier = Modifier.padding(bottom = AppSpacings.tiny.size),
            color = JetTheme.colors.textColor,
            style = JetTheme.typography.heading,
        )
        for (feeTabItem in uiModel.feesViewTypes) {
            when (feeTabItem) {
                FeeViewType.DELIVERY_FEE_VIEW -> {
                    // The delivery section uses the default MENU variant, so its heading gets the
                    // menu styling.
                    DeliveryFeeView(
                        uiModel.deliveryFeeInfoUiModel,
                    )
                }

                // Both service-fee entries build the same view from the same serviceFeeInfoText,
                // so the model's text alone sets what the user reads.
                FeeViewType.SERVICE_FEE_IN_DELIVERY -> {
                    ServiceFeeView(uiModel.serviceFeeInfoText.asString())
                }

                FeeViewType.SERVICE_FEE_IN_COLLECTION -> {
                    ServiceFeeView(uiModel.serviceFeeInfoText.asString())
                }

                FeeViewType.DEPOSIT -> {
                    DepositView()
                }

                FeeViewType.SMALL_ORDER_FEE -> {
                    SmallOrderFeeView()
                }

                // The divider gets huge vertical padding, which sets the gap between the sections
                // on either side of it.
                FeeViewType.DIVIDER -> {
                    PieDivider(
                        modifier =
                            Modifier.padding(
                                vertical = AppSpacings.huge.size,
                            ),
                    )
                }

                FeeViewType.BAG_FEE -> {
                    BagFeeView()
                }
            }
        }
    }
}

/**
 * Pairs a resource title with a resource body and uses FeeAndChargesText defaults, meaning the
 * MENU layout and no optional tag.
 */
@Composable
fun DepositView() {
    FeeAndChargesText(
        stringResource(StringResources.menu_deposit),
        stringResource(StringResources.menu_deposit_body),
    )
}

/**
 * Same shape as DepositView but with bag-fee resources. It takes no input, so its text never
 * depends on the model.
 */
@Composable
fun BagFeeView() {
    FeeAndChargesText(
        stringResource(StringResources.menu_bag_fee),
        stringResource(StringResources.menu_bag_fee_explanation),
    )
}

/**
 * The title comes from resources, but the body arrives as an already resolved String, which the
 * caller gets from the model.
 */
@Composable
fun ServiceFeeView(
    serviceFeeBody: String,
) {
    FeeAndChargesText(
        stringResource(StringResources.menu_service_fee),
        serviceFeeBody,
    )
}

/**
 * Title and body are literal strings passed straight to FeeAndChargesText.
 */
@Composable
fun SmallOrderFeeView() {
    FeeAndChargesText(
        "Small order fee (SOF)",
        "The small order fee helps cover the cost of delivering small orders. Avoid it by adding more items to your basket.",
    )
}

/**
 * The variant reaches only the heading text. The caption, the fee cells and the closing note look
 * the same in either layout. The closing excluding-text note is always drawn, even when there are
 * no fee items.
 */
@Composable
fun DeliveryFeeView(
    deliveryUiModel: DeliveryFeeUiModel,
    modifier: Modifier = Modifier,
    variant: MenuTab = MenuTab.MENU,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FeeAndChargesText(
            stringResource(StringResources.delivery_fee),
            stringResource(StringResources.menu_delivery_fee_body),
            variant =
            variant,
        )
        // With a null minimumOrderInfo the caption and its huge vertical padding are skipped
        // entirely.
        deliveryUiModel.minimumOrderInfo?.let {
            Text(
                text = it.asString(),
                modifier = Modifier.padding(vertical = AppSpacings.huge.size),
                color = JetTheme.colors.textColor,
                style = JetTheme.typography.caption,
            )
        }
        // Adds one card per item, in list order, so an empty list draws no cards. For example,
        // three items stack three 44 dp cards with no spacing between them, because each card's
        // vertical padding is AppSpacings.none.
        deliveryUiModel.deliveryFeeInfoItems.forEach { item ->
            DeliveryFeeCell(item.flatFeeDescription.asString(), item.flatFeeInfo.asString())
        }
        Text(
            text = stringResource(StringResources.menu_delivery_fee_excluding_text),
            modifier = Modifier.padding(vertical = AppSpacings.tiny.size),
            color = JetTheme.colors.textColor,
            style = JetTheme.typography.label,
        )
    }
}

@Composable
fun DeliveryFeeCell(
    orderValue: String,
    delivery: String,
    modifier: Modifier = Modifier,
) {
    // The card has a fixed 44 dp height, so the row inside it has a set height to centre its text
    // in.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = AppSpacings.none.size)
                .height(44.dp),
        shape = JetTheme.shapes.card,
        backgroundColor = JetTheme.colors.cardBackground,
    ) {
        // SpaceBetween pushes the order value to the left edge and the delivery text to the right
        // edge of the card.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppSpacings.tiny.size),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = orderValue,
                color = JetTheme.colors.textColor,
                style = JetTheme.typography.body,
            )
            Text(
                text = delivery,
                color = JetTheme.colors.textColor,
                style = JetTheme.typography.body,
            )
        }
    }
}

/**
 * Both branches draw a title row followed by the description. BASKET differs from MENU in three
 * ways: it uses the heading style instead of the title style, it tags the title for tests, and it
 * spaces the description by JetTheme.spacings.tiny instead of AppSpacings.huge.
 */
@Composable
fun FeeAndChargesText(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    variant: MenuTab = MenuTab.MENU,
    showOptionalTag: Boolean = false,
) {
    when (variant) {
        MenuTab.MENU ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(top = AppSpacings.huge.size),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = title,
                        color = JetTheme.colors.textColor,
                        style = JetTheme.typography.title,
                    )
                    // The row aligns children to the top, so the tag overrides that with align to
                    // sit centred beside the title.
                    if (showOptionalTag) {
                        OptionalTagView(modifier = Modifier.align(Alignment.CenterVertically))
                    }
                }
                Text(
                    text = description,
                    modifier = Modifier.padding(top = AppSpacings.huge.size),
                    color = JetTheme.colors.textColor,
                    style = JetTheme.typography.body,
                )
            }

        MenuTab.BASKET ->

            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(top = AppSpacings.huge.size),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.testTag("TAG_BASKET_CHARGES_TITLE"),
                        color = JetTheme.colors.textColor,
                        style = JetTheme.typography.heading,
                    )
                    // Same optional tag as the MENU branch, shown only when showOptionalTag is
                    // true.
                    if (showOptionalTag) {
                        OptionalTagView(modifier = Modifier.align(Alignment.CenterVertically))
                    }
                }
                Text(
                    text = description,
                    modifier = Modifier.padding(top = JetTheme.spacings.tiny.size),
                    color = JetTheme.colors.textColor,
                    style = JetTheme.typography.body,
                )
            }
    }
}

/**
 * Modifier order matters here. The start padding comes before background, so the gap stays outside
 * the tag's coloured shape. The later horizontal padding sits inside the background, between its
 * edge and the text.
 */
@Composable
fun OptionalTagView(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringResources.optional_tag),
        modifier =
            modifier
                .padding(start = JetTheme.spacings.huge.size)
                .background(
                    color = JetTheme.colors.tagBackground,
                    shape = JetTheme.shapes.tag,
                ).padding(horizontal = JetTheme.spacings.none.size),
        style = JetTheme.typography.label,
    )
}
