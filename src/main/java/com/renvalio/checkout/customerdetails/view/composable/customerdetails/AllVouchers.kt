/*
 * Renders the checkout voucher section from a DataState: a list of voucher cards under an "or"
 * divider, a spinner while loading, nothing when unavailable, or an error view with a retry
 * action. AllVouchers picks the branch. VoucherList lays out one VoucherCard per promotion and
 * hands the selected voucher's error only to the matching card. Each card builds its text from
 * VoucherTitle, VoucherSubtitle and, optionally, VoucherError, using the formatter lambdas passed
 * down unchanged from the caller. Cards for delivery-fee promotions also report themselves as
 * viewed once their bottom edge is on screen, and the error view measures its own height in pixels
 * and passes it to onRetry.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.checkout.DataState
import app.checkout.Promotion
import app.error.generic.SomethingWentWrongError
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.intPxToDp
import com.renvalio.app.R
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.ThirdPartyButtonVariant
import drawables.PieIconIds
import java.time.ZonedDateTime

/**
 * Entry point for the voucher section; it holds no state of its own except in the error branch, so
 * every other branch is driven entirely by the vouchers value and the callbacks.
 */
@Composable
fun AllVouchers(
    vouchers: DataState,
    selectedCode: String?,
    selectedVoucherError: String?,
    isEnabled: Boolean,
    dateFormat: (value: ZonedDateTime) -> String,
    moneyFormat: (value: Double) -> String,
    percentageFormat: (value: Double) -> String,
    onVoucherSelected: (promotion: Promotion) -> Unit,
    onRetry: (errorHeight: Int) -> Unit,
    onVoucherViewed: (code: String) -> Unit,
) {
    when (vouchers) {
        is DataState.ListState -> {
            VoucherList(
                list = vouchers.data,
                currentVoucherCode = selectedCode,
                voucherError = selectedVoucherError,
                isEnabled = isEnabled,
                dateFormat = dateFormat,
                moneyFormat = moneyFormat,
                percentageFormat = percentageFormat,
                onVoucherSelected = onVoucherSelected,
                onVoucherViewed = onVoucherViewed,
            )
        }
        is DataState.LoadingState -> {
            // A loading state may carry a height in pixels, which is turned into Dp with the
            // current density; without one, VoucherLoading falls back to its default height.
            VoucherLoading(
                height = vouchers.errorHeight?.let { height -> height.intPxToDp(LocalDensity.current) },
            )
        }
        // An unavailable state emits nothing, so the section takes no space.
        DataState.UnavailableState -> {}
        DataState.ErrorState -> {
            // Remembered state, kept across recompositions, that starts at 0 and holds the error
            // view's last measured height in pixels. A retry tapped before any layout pass reports 0.
            val errorHeight = remember { mutableStateOf(0) }
            SomethingWentWrongError(
                onRetry = {
                    onRetry(errorHeight.value)
                },
                modifier = Modifier
                    .onGloballyPositioned {
                        // Updated on every layout pass, so the value sent to onRetry is the most
                        // recent measured height.
                        errorHeight.value = it.size.height
                    },
            )
        }
    }
}

/**
 * With an empty list only the divider is drawn, and cards keep the list's order.
 */
@Composable
private fun VoucherList(
    list: List<Promotion>,
    currentVoucherCode: String?,
    voucherError: String?,
    isEnabled: Boolean,
    dateFormat: (value: ZonedDateTime) -> String,
    moneyFormat: (value: Double) -> String,
    percentageFormat: (value: Double) -> String,
    onVoucherSelected: (promotion: Promotion) -> Unit,
    onVoucherViewed: (code: String) -> Unit,
) {
    Column {
        OrDivider(modifier = Modifier.padding(vertical = JetThemeValues.spacings.large))

        Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        ) {
            // The error is attached by code equality, so at most the matching cards show it; if
            // several promotions share the selected code, each of them shows the error, and a null
            // selected code gives no card an error unless a promotion's code is also null.
            list.forEach { promo ->
                VoucherCard(
                    promotion = promo,
                    error = if (promo.code == currentVoucherCode) voucherError else null,
                    isEnabled = isEnabled,
                    dateFormat = dateFormat,
                    moneyFormat = moneyFormat,
                    percentageFormat = percentageFormat,
                    onVoucherSelected = onVoucherSelected,
                    onVoucherViewed = onVoucherViewed,
                )
            }
        }
    }
}

@Composable
private fun OrDivider(
    modifier: Modifier = Modifier,
) {
    // Two children are stacked in the same box: a full-width 1dp line and a label box that is
    // painted with the page background. The label therefore hides the middle of the line, so the
    // text appears to sit in a gap in the rule.
    Box(modifier = modifier.wrapContentHeight()) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .height(1.dp)
                .fillMaxWidth()
                .background(color = JetThemeValues.colors.divider),
        )
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(color = JetThemeValues.colors.backgroundDefault)
                .padding(horizontal = JetThemeValues.spacings.medium),
        ) {
            Text(
                text = stringResource(id = R.string.vouchers_or_divider),
                color = JetThemeValues.colors.textDefault,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.bodySmall,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun OrDividerPreview() {
    JetBridgeTheme(true) {
        OrDivider()
    }
}

/**
 * A single promotion as a clickable card. Clicks are ignored while isEnabled is false, and
 * delivery-fee promotions are reported through onVoucherViewed.
 */
@Composable
private fun VoucherCard(
    promotion: Promotion,
    error: String?,
    isEnabled: Boolean,
    dateFormat: (value: ZonedDateTime) -> String,
    moneyFormat: (value: Double) -> String,
    percentageFormat: (value: Double) -> String,
    onVoucherSelected: (promotion: Promotion) -> Unit,
    onVoucherViewed: (code: String) -> Unit,
) {
    // The screen height is turned into pixels so that it can be compared with positionInRoot and
    // size, which are both in pixels.
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.roundToPx() }
    // Holds the code of a card that has been seen. It starts empty, so the effect below skips its
    // first run.
    val analyticsVisibleCode = remember {
        mutableStateOf("")
    }

    val cardColors = CardDefaults.cardColors().copy(
        containerColor = JetThemeValues.colors.containerDefault,
    )
    val elevation = CardDefaults.elevatedCardElevation()
    Card(
        onClick = { onVoucherSelected(promotion) },
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // only free delivery vouchers are reported as viewed
                if (promotion is Promotion.DeliveryFee) {
                    // The card's bottom edge is its top y plus its height. For example, y=1500 and
                    // height=300 against a screen of 2000 px gives 1800 < 2000, so the card counts
                    // as seen, while y=1800 gives 2100 and it does not.
                    val visibleByScreen = it.positionInRoot().y + it.size.height < screenHeightPx
                    if (visibleByScreen) {
                        // the card ends above the bottom of the screen
                        analyticsVisibleCode.value = promotion.code
                    }
                }
            },
        enabled = isEnabled,
        shape = JetThemeValues.shapes.large,
        colors = cardColors,
        elevation = elevation,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(JetThemeValues.spacings.medium),
        ) {
            // The title is pinned to the parent's top, the subtitle sits under the title and the
            // error sits under the subtitle, all aligned to the start edge.
            val (titleRef, subtitleRef, errorRef) = createRefs()
            VoucherTitle(
                promotion = promotion,
                moneyFormat = moneyFormat,
                percentageFormat = percentageFormat,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            )
            VoucherSubtitle(
                promotion = promotion,
                dateFormat = dateFormat,
                moneyFormat = moneyFormat,
                modifier = Modifier.constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                },
            )
            if (error != null) {
                VoucherError(
                    error,
                    modifier = Modifier.constrainAs(errorRef) {
                        top.linkTo(subtitleRef.bottom)
                        start.linkTo(parent.start)
                    },
                )
            }
        }
    }

    // report the voucher once it has been fully seen on screen
    LaunchedEffect(analyticsVisibleCode.value) {
        // The effect is keyed on the code, so repeated layout passes that write the same code do
        // not start it again. As a result onVoucherViewed fires once per card while this
        // remembered state lives.
        if (analyticsVisibleCode.value.isNotEmpty()) {
            onVoucherViewed(analyticsVisibleCode.value)
        }
    }
}

@Preview
@Composable
private fun VoucherCardPreview() {
    JetBridgeTheme(true) {
        VoucherCard(
            promotion = sampleVoucher,
            error = null,
            isEnabled = true,
            dateFormat = { "date" },
            moneyFormat = { "123 UAH" },
            percentageFormat = { "50%" },
            onVoucherSelected = {},
            onVoucherViewed = {},
        )
    }
}

@Preview
@Composable
private fun VoucherCardPreviewWithError() {
    JetBridgeTheme(true) {
        VoucherCard(
            promotion = sampleVoucher,
            error = "*Error",
            isEnabled = true,
            dateFormat = { "date" },
            moneyFormat = { "123 UAH" },
            percentageFormat = { "50%" },
            onVoucherSelected = {},
            onVoucherViewed = {},
        )
    }
}

/**
 * The same as the error preview, but with a non-zero minimum order.
 */
@Preview
@Composable
private fun VoucherCardPreviewWithMinOrderValue() {
    // A non-zero minimum order makes the subtitle's second part appear.
    val minOrderSampleVoucher = sampleVoucher.copy(
        minOrderValue = 0.45,
    )
    JetBridgeTheme(true) {
        VoucherCard(
            promotion = minOrderSampleVoucher,
            error = "*Error",
            isEnabled = true,
            dateFormat = { "date" },
            moneyFormat = { "123 UAH" },
            percentageFormat = { "50%" },
            onVoucherSelected = {},
            onVoucherViewed = {},
        )
    }
}

/**
 * Discount and PercentageDiscount use the same "off" string and differ only in the formatter
 * applied to discount. Delivery-fee promotions get a fixed title with no amount.
 */
@Composable
private fun VoucherTitle(
    promotion: Promotion,
    moneyFormat: (value: Double) -> String,
    percentageFormat: (value: Double) -> String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = when (promotion) {
            is Promotion.DeliveryFee -> stringResource(id = R.string.vouchers_item_title_free_delivery)
            is Promotion.Discount -> moneyFormat(promotion.discount).let { value ->
                stringResource(id = R.string.vouchers_item_title_discount_off, value)
            }
            is Promotion.PercentageDiscount -> percentageFormat(promotion.discount).let { value ->
                stringResource(id = R.string.vouchers_item_title_discount_off, value)
            }
        },
        modifier = modifier,
        color = JetThemeValues.colors.textDefault,
        style = JetThemeValues.typography.captionMedium,
    )
}

@Composable
private fun VoucherSubtitle(
    promotion: Promotion,
    dateFormat: (value: ZonedDateTime) -> String,
    moneyFormat: (value: Double) -> String,
    modifier: Modifier = Modifier,
) {
    // The expiry part is always present. The minimum-order part is added only when minOrderValue
    // is above 0.0, and the parts are joined with " • ". For example, 0.45 gives "expiry • min
    // order", while 0.0 leaves only the expiry text.
    Text(
        text = listOfNotNull(
            stringResource(
                id = R.string.vouchers_item_expiration,
                dateFormat(promotion.endDate),
            ),
            promotion.minOrderValue.takeIf { it > 0.0 }?.let { value ->
                stringResource(id = R.string.vouchers_item_min_order, moneyFormat(value))
            },
        ).joinToString(" • "),
        modifier = modifier,
        color = JetThemeValues.colors.textDefault,
        style = JetThemeValues.typography.bodySmall,
    )
}

/**
 * A tinted, rounded error box capped at 480dp wide, so it does not stretch across wide screens.
 */
@Composable
private fun VoucherError(
    text: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.widthIn(max = 480.dp),
    ) {
        // The row is top-aligned, so with a message that wraps onto several lines the icon stays
        // next to the first line; it is moved down 2dp by its top padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = JetThemeValues.colors.subtleError,
                    shape = JetThemeValues.shapes.large,
                )
                .padding(JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon has no content description, so accessibility services read only the message
            // text.
            Icon(
                imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_alert_info_alert_circle),
                contentDescription = null,
                modifier = Modifier.padding(
                    top = 2.dp,
                ),
                tint = JetThemeValues.colors.iconError,
            )
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        start = JetThemeValues.spacings.medium,
                    ),
                color = JetThemeValues.colors.textDefault,
                style = JetThemeValues.typography.bodySmall,
            )
        }
    }
}

/**
 * A centered small spinner in a full-width box that is either the given height or 72dp.
 */
@Composable
private fun VoucherLoading(
    height: Dp? = null,
) {
    Box(
        modifier = Modifier
            .height(height ?: 72.dp)
            .fillMaxWidth(),
    ) {
        PieSpinner(
            modifier = Modifier
                .align(Alignment.Center),
            size = PieSize2.Small,
            variant = ThirdPartyButtonVariant.Brand,
        )
    }
}

@Preview
@Composable
private fun VoucherLoadingPreview() {
    JetBridgeTheme(true) {
        VoucherLoading(null)
    }
}

/**
 * Preview data only. With minOrderValue at 0.0 the subtitle shows just the expiry part, and as a
 * Discount it gets a money-formatted title and is never reported as viewed.
 */
private val sampleVoucher = Promotion.Discount(
    code = "AAA-001",
    currency = "UAH",
    discount = 20.14,
    minOrderValue = 0.0,
    endDate = ZonedDateTime.parse("2023-08-24T10:00:00.0001+00:00"),
    summary = "Discount voucher",
)
