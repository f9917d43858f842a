/*
 * Renders a bottom sheet where the user switches stored credits on or off against a payment, then
 * shows the applied and remaining amounts. JetCreditsSelectionBottomSheet reads everything from a
 * LandaVelUiModel. The total balance and the options title feed the header, each credit option
 * becomes a JetCreditItem row, and the formatted amounts feed the footer. Toggling a switch is
 * routed by the option's payment method type to one of three caller callbacks. The caller
 * therefore owns all state and must supply an updated model before switches and totals change. The
 * footer button only dismisses the sheet, and the remaining functions are previews fed by fixed
 * strings or a relaxed mock.
 */
package com.renvalio.payments.composable.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.drawable.Drawables
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieSwitch
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.landavel.BriroTixCreditOption
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType
import app.payment3.PaymentMethodItem
import app.payments.jetcredits.JetCreditWarningMessage
import io.mockk.every
import io.mockk.mockk
import java.math.BigDecimal
import paymentresources.PaymentDrawables
import paymentresources.PaymentStrings
import drawables.PieIconIds
import app.theme3.JetThemeValues
import prinotia.PaymentTooltip

/**
 * Hosts the whole sheet. Every switch's checked state comes from landaVelUiModel and never from
 * local state, so a toggle shows nothing until the caller recomposes with a new model. While
 * isLoading is true, every row is disabled, so no further toggle can be sent.
 */
@Composable
public fun JetCreditsSelectionBottomSheet(
    landaVelUiModel: LandaVelUiModel,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    applyLanraLia: (Boolean, Boolean) -> Unit = { _, _ -> },
    applyAccountCredit: (Boolean, Boolean) -> Unit = { _, _ -> },
    applyJetCreditBalances: (applied: Boolean, totalJetCreditBalance: String) -> Unit = { _, _ -> },
) {
    // Both the dismiss and the close actions of the sheet go to onDismiss, so the caller sees a
    // single exit path.
    val sheetState = rememberPieBottomSheetState(onDismiss = onDismiss, onClose = { onDismiss() })
    // The non-null assertion means this composable must be composed where LocalActivity holds an
    // Activity; otherwise it throws before anything is drawn.
    val windowSizeClass = calculateWindowSizeClass(LocalActivity.current!!)
    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetHeader.SheetControls.PullTabControls,
                title = BottomSheetHeader.SheetTitle.NoTitle,
                contents =
                    BottomSheetHeader.SheetContents.CustomContents {
                        // The formatted total balance becomes the large amount in the header
                        // banner. The options title is used only as the format argument of the
                        // tooltip text.
                        JetCreditsBottomSheetHeader(
                            landaVelUiModel.landaVelTotalBalanceFormatted,
                            landaVelUiModel.creditOptionsTitle
                        )
                    }
            ),
            modifier = modifier,
            state = sheetState
        ) {
            // The sheet content is a lazy list scope: one item per credit option, followed by a
            // single footer item. An empty option list leaves only the footer.
            itemsIndexed(landaVelUiModel.creditOptions) { index, creditOptions ->
                val icon = getCreditTypeIconRes(creditOptions.type)

                // Each row gets the shared isLoading flag and shows the daily cap note only for
                // JET_PLUS. It is tagged with its list index, so tests find the first row as
                // credit_item_row_0.
                JetCreditItem(
                    onCreditToggled = { applied ->
                        when (creditOptions.type) {
                            // Only the toggle's new value varies between calls: JET_PAY and
                            // ACCOUNT_CREDIT always pass true as the second argument.
                            PaymentMethodType.JET_PAY -> applyLanraLia(applied, true)
                            // JET_PLUS sends the option's balance as text instead of a flag; for
                            // example, a balance of 2.35 reaches applyJetCreditBalances as "2.35".
                            PaymentMethodType.JET_PLUS ->
                                applyJetCreditBalances(
                                    applied, creditOptions.balance.toString()
                                )

                            PaymentMethodType.ACCOUNT_CREDIT -> applyAccountCredit(applied, true)
                        }
                    },
                    iconRes = icon,
                    option = creditOptions,
                    isLoading = isLoading,
                    showDailyCapInfo = creditOptions.type == PaymentMethodType.JET_PLUS,
                    modifier = Modifier.testTag("credit_item_row_$index"),
                )
                // Dividers go only between rows. Three options get two dividers, and a single
                // option gets none.
                if (index != landaVelUiModel.creditOptions.lastIndex) {
                    // A start padding of none keeps the divider flush with the row edges.
                    PieDivider(modifier = Modifier.fillMaxWidth().padding(start = JetThemeValues.spacings.none))
                }
            }
            item {
                // Padding on every side of an empty Spacer reserves twice the medium spacing above
                // the footer.
                Spacer(Modifier.padding(JetThemeValues.spacings.medium))
                // The footer button receives onDismiss, so pressing it only closes the sheet. Each
                // credit was already sent to its callback when its switch was toggled.
                JetCreditsBottomSheetFooter(
                    onDismiss,
                    landaVelUiModel.appliedAmountFormatted,
                    landaVelUiModel.remainingTotalAmount
                )
            }
        }
    }
}

/**
 * Picks the row icon from the option type, with one branch for each of the three types the sheet
 * dispatches on.
 */
private fun getCreditTypeIconRes(type: PaymentMethodType): Int = when (type) {
    PaymentMethodType.JET_PAY -> PieIconIds.ic_pie_pay_benelux_pay_filled
    PaymentMethodType.JET_PLUS -> PaymentDrawables.ic_jet_plus_credit_filled
    PaymentMethodType.ACCOUNT_CREDIT -> PieIconIds.ic_pie_pay_account_credit_filled
}

/**
 * Draws one credit row: a tinted icon tile, the balance, the title, an optional daily cap note, a
 * switch, and the option's warning message beneath.
 */
@Composable
internal fun JetCreditItem(
    onCreditToggled: (applied: Boolean) -> Unit,
    iconRes: Int,
    option: BriroTixCreditOption,
    isLoading: Boolean,
    showDailyCapInfo: Boolean,
    modifier: Modifier = Modifier,
) {
    // A row is disabled when its option is not enabled or while loading. A disabled row is drawn
    // at half opacity and its switch stops accepting input.
    val isDisabled = !option.isEnabled || isLoading
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(JetThemeValues.spacings.medium)
                .alpha(if (isDisabled) 0.5f else 1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The background comes before size, so the tile colour fills the full 40dp. The
                // padding that follows size insets the icon inside the tile by the small spacing.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = option.titleText,
                    modifier = Modifier
                        .background(
                            JetThemeValues.colors.surface,
                            shape = RoundedCornerShape(JetThemeValues.spacings.small)
                        )
                        .size(40.dp)
                        .padding(JetThemeValues.spacings.small),
                    colorFilter = ColorFilter.tint(JetThemeValues.colors.textColor)
                )
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
                ) {
                    // The formatted balance sits above the title, so the amount reads first.
                    Text(
                        text = option.balanceFormatted,
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.bodyMedium
                    )
                    Text(
                        modifier = Modifier.testTag("credit_title_text_tag"),
                        text = option.titleText,
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.titleSmall
                    )

                    // The note is a fixed string resource with an info icon, placed under the
                    // title with a small top gap.
                    if (showDailyCapInfo) {
                        Row(
                            modifier = Modifier.padding(top = JetThemeValues.spacings.xSmall),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = JetThemeValues.colors.textColor,
                            )
                            Text(
                                text = stringResource(PaymentStrings.payments_jet_plus_credits_daily_cap_info),
                                modifier = Modifier.padding(start = JetThemeValues.spacings.xSmall),
                                color = JetThemeValues.colors.textColor,
                                style = JetThemeValues.typography.bodySmall
                            )
                        }
                    }
                }
            }
            // checked mirrors option.applied, and the new value goes straight to onCreditToggled.
            // The switch holds no state of its own, so it flips only when the caller supplies an
            // updated option.
            PieSwitch(
                modifier = Modifier.testTag("credit_switch_tag"),
                checked = option.applied,
                label = AccessibleLabel.InvisibleLabel("Switch toggle"),
                enabled = !isDisabled,
                onCheckedChange = { onCreditToggled(it) }
            )
        }
        // Rendered for every row with option.message, below the switch row and padded on both
        // sides to line up with it.
        JetCreditWarningMessage(
            warning = option.message,
            modifier = Modifier.padding(
                start = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.medium
            )
        )
    }
}


@Preview(
    showBackground = true,
    backgroundColor = 0xffffffff,
)
@Composable
private fun JetCreditItemPreview() {
    // A relaxed mock returns defaults for anything not stubbed. isEnabled and applied therefore
    // read false, and this preview shows a dimmed, unchecked row with its warning message.
    val mockDiscountPriceUi: BriroTixCreditOption = mockk(relaxed = true)
    every { mockDiscountPriceUi.balance } returns BigDecimal(2.35).toDouble()
    every { mockDiscountPriceUi.balanceFormatted } returns "$2.35"
    every { mockDiscountPriceUi.message } returns PaymentMethodItem.Message(PaymentMethodItem.MessageDisplayMode.WARNING, "This coupon is no longer valid")
    every { mockDiscountPriceUi.titleText } returns "BriroTix rewards"

    JetBridgeTheme(true) {
        // The toggle lambda's true is discarded, because the callback's result type is Unit.
        JetCreditItem(
            option = mockDiscountPriceUi,
            onCreditToggled = { true },
            iconRes = PaymentDrawables.ic_jet_plus_credit_filled,
            isLoading = false,
            showDailyCapInfo = true
        )
    }
}

/**
 * The applied and remaining totals arrive as preformatted strings and are shown as given, so an
 * empty string leaves a blank value beside its label.
 */
@Composable
internal fun JetCreditsBottomSheetFooter(
    onApply: () -> Unit,
    appliedAmount: String = "",
    remainingAmount: String = "",
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.medium)
            .drawWithContent {
                // Content is drawn first, so the shadow is painted over it. The rectangle is not
                // clipped to the box.
                drawContent()
                // Fading shadow drawn across the top edge of the footer
                val shadowHeight = 20f
                // With three evenly spaced colours, alpha is 0.15 at y 20, 0.05 at y 10 and
                // transparent at y 0. These heights are raw pixels, not dp, so the band's visible
                // size changes with screen density.
                val gradient = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0.15f),
                        Color.Black.copy(alpha = 0.05f),
                        Color.Transparent
                    ),
                    startY = shadowHeight,
                    endY = 0f
                )
                // The rectangle starts one width to the left and spans three widths. This carries
                // the shadow past the footer's horizontal padding on both sides.
                drawRect(
                    brush = gradient,
                    topLeft = Offset(-(size.width), 0f),
                    size = Size(size.width * 3, shadowHeight)
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = JetThemeValues.spacings.medium)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetThemeValues.spacings.small),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_footer_credit_amount_title),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.bodyMedium
                )
                Text(
                    text = appliedAmount,
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetThemeValues.spacings.xSmall, bottom = JetThemeValues.spacings.xSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_footer_remaining_amount_title),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.titleSmall
                )
                Text(
                    text = remainingAmount,
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.titleSmall
                )
            }
            // The button is tagged continue_button_tag for tests. Its click calls onApply
            // unchanged.
            PieButton(
                label = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_apply_button_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("continue_button_tag")
                    .padding(vertical = JetThemeValues.spacings.medium),
                variant = ButtonVariant2.Primary,
                size = ComponentSize2.Medium,
                onClick = onApply,
                width = WidthMode.Fluid
            )
        }
    }
}

/**
 * Builds the header: a heading, a 140dp banner holding the total label with the title parameter
 * and a faded logo, an info tooltip built from subtitle, and a closing strip.
 */
@Composable
internal fun JetCreditsBottomSheetHeader(
    title: String = "",
    subtitle: String = "",
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = JetThemeValues.spacings.medium,
                    topEnd = JetThemeValues.spacings.medium,
                )
            )
            .background(JetThemeValues.colors.sheetBackground),
    ) {
        Spacer(Modifier.padding(JetThemeValues.spacings.medium))
        // The heading text comes from a string resource, not from the title parameter, which holds
        // the amount shown in the banner.
        Text(
            modifier = Modifier.padding(JetThemeValues.spacings.medium),
            text = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_header_title),
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.headlineSmall,
        )
        // The clip comes before background and height, so the banner's top corners are rounded.
        // Anything drawn past its edges, such as the offset logo, is cut off.
        Box(
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.small)
                .padding(top = JetThemeValues.spacings.xSmall)
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = JetThemeValues.spacings.medium,
                        topEnd = JetThemeValues.spacings.medium,
                    )
                )
                .background(JetThemeValues.colors.headerBackground)
                .height(140.dp),
        ) {
            // The text column takes 60% of the banner width, leaving the right side for the
            // tooltip icon and the logo.
            Column(
                modifier = Modifier
                    .padding(top = JetThemeValues.spacings.small)
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .align(Alignment.TopStart)
                    .fillMaxWidth(0.6f),
            ) {
                Text(
                    text = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_header_total_amount_label),
                    color = JetThemeValues.colors.headerText,
                    style = JetThemeValues.typography.titleSmall
                )
                Text(
                    modifier = Modifier.testTag("total_amount_text_tag"),
                    text = title,
                    color = JetThemeValues.colors.headerText,
                    style = JetThemeValues.typography.displaySmall
                )
            }
            // The logo takes the right 60% at full banner height and is pushed down by the small
            // spacing. It is tinted to the header text colour at 0.2 alpha, so it reads as a
            // backdrop.
            Image(
                painter = painterResource(id = Drawables.ic_jet_consumer_logo_plain),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight()
                    .offset(y = JetThemeValues.spacings.small),
                contentScale = ContentScale.Fit,
                alpha = 0.2f,
                colorFilter = ColorFilter.tint(JetThemeValues.colors.headerText),
            )
            // subtitle is passed as the format argument of the info string, so the tooltip message
            // follows the options title of the model.
            PaymentTooltip(
                message = stringResource(
                    PaymentStrings.payments_jet_credits_bottomsheet_header_info,
                    subtitle
                ),
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(
                    painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
                    contentDescription = null,
                )
            }
        }
        // A strip one small spacing tall, in the container colour with rounded top corners, closes
        // the header beneath the banner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = JetThemeValues.spacings.medium,
                        topEnd = JetThemeValues.spacings.medium,
                    )
                )
                .background(JetThemeValues.colors.containerBackground)
                .height(JetThemeValues.spacings.small)
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xffffffff,
)
@Composable
private fun JetCreditsBottomSheetHeaderFooterPreview() {
    JetBridgeTheme(true) {
        // Applied and remaining amounts are given the same sample value.
        JetCreditsBottomSheetFooter(
            onApply = {}, appliedAmount = "$2.35", remainingAmount = "$2.35"
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xffffffff,
)
@Composable
private fun JetCreditsBottomSheetHeaderPreview() {
    JetBridgeTheme(true) {
        // The long subtitle appears only inside the tooltip message, not as visible header text.
        JetCreditsBottomSheetHeader(title = "$2.35", subtitle = "Accepted till 13 OCt 2001. Used up to 20% of your order value")
    }
}
