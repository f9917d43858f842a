package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.basket.ui.AdjustmentMoreInfoData
import app.basket.ui.NorsaRixUiModel
import app.basket.ui.RestaurantOfferSubItem
import app.linkify.UiText
import basket.offers.BasketFeeClickListeners
import freedelivery.membership.MembershipState
import menuresources.R
import theme.JetTheme

/**
 * the basket summary: subtotal, the offer discounts, and once the basket is complete the
 * delivery fee, the other charges and the total. The info icons open their sheets through the model's
 * click callbacks; the expired one-time Plus offer's line opens its purchase sheet.
 */
@Composable
fun NorsaRix(
    norsaRixUiModel: NorsaRixUiModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    onMembershipDiscountClicked: (MembershipState.Purchasable) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth().padding(JetTheme.spacings.horizontal.size)) {
        if (norsaRixUiModel.showSeparator) Divider()
        SummaryLine(stringResource(R.string.basket_summary_subtotal), norsaRixUiModel.subTotal, "TAG_BASKET_SUBTOTAL")
        norsaRixUiModel.restaurantOfferUiModel?.let { offer ->
            SummaryLine(
                offer.name.asString(),
                offer.discountApplied,
                "TAG_BASKET_RESTAURANT_OFFER",
                offer.information?.let { info ->
                    { norsaRixUiModel.onInfoIconClicked(RestaurantOfferSubItem(info), basketFeeClickListeners) }
                },
            )
        }
        norsaRixUiModel.categoryOfferUiModel?.let { renderCategoryOfferLine(categoryOfferLine = it) }
        val status = norsaRixUiModel.statusUiModel as? NorsaRixUiModel.StatusUiModel.Complete ?: return@Column
        status.deliveryFee?.let { fee ->
            BasketDeliveryFeeSection(
                fee.deliveryCharge,
                hasTag = fee.isExclusiveOffer || fee.isBriroTix,
                tagEnabled = fee.isBriroTix,
                onInfoClick = fee.deliveryFees?.let { fees ->
                    { norsaRixUiModel.onDeliveryInfoIconClicked(fees, basketFeeClickListeners) }
                },
            )
        }
        status.adjustments.forEach { adjustment ->
            val name = adjustment.name.asString()
            renderAdjustmentFeeLine(
                title = name,
                subtitle = adjustment.value,
                isIncreaseFee = true,
                linkify = adjustment.moreInfoContentDescription,
                onAdjustmentClick = if (adjustment.hasMoreInfo) {
                    {
                        norsaRixUiModel.onInfoIconClicked(
                            AdjustmentMoreInfoData(adjustment.type, name, adjustment.moreInfoValue),
                            basketFeeClickListeners,
                        )
                    }
                } else {
                    null
                },
            )
        }
        // The offer's prompt: what to spend for the restaurant's offer, or its percent off.
        when (val prompt = status.offerPrompt) {
            is NorsaRixUiModel.OfferPrompt.ToSpend -> renderOfferPrompt(formattedOffer = prompt.toSpendDescription)
            is NorsaRixUiModel.OfferPrompt.Percent ->
                renderOfferPrompt(formattedOffer = stringResource(R.string.basket_offer_prompt_percent, prompt.discountValue, prompt.qualifyingValue))
            null -> Unit
        }
        status.otpPurchasable?.let { purchasable ->
            Text(
                stringResource(R.string.basket_jet_plus_otp_message, status.brandName),
                Modifier
                    .clickable { onMembershipDiscountClicked(purchasable) }
                    .testTag("TAG_EXPIRED_OTP_BANNER"),
                color = JetTheme.colors.contentDefault,
                style = JetTheme.typography.bodyText,
            )
        }
        SummaryLine(stringResource(R.string.basket_summary_total), status.total, "TAG_BASKET_TOTAL", bold = true)
    }
}

/** The category offer's discount line (from NorsaRixSingletonsKt's call). */
@Composable
internal fun renderCategoryOfferLine(categoryOfferLine: NorsaRixUiModel.CategoryOfferUiModel) {
    SummaryLine(stringResource(R.string.basket_summary_category_offer), categoryOfferLine.discountApplied, "TAG_BASKET_CATEGORY_OFFER")
}

/** The offer's prompt under the charges (from NorsaRixSingletonsKt's call): the offer's text as formatted. */
@Composable
internal fun renderOfferPrompt(formattedOffer: String) {
    Text(
        formattedOffer,
        Modifier.fillMaxWidth().padding(vertical = JetTheme.spacings.compact.size).testTag("TAG_BASKET_OFFER_PROMPT"),
        color = JetTheme.colors.contentSubdued,
        style = JetTheme.typography.bodyText,
    )
}

/**
 * A charge line (from NorsaRixSingletonsKt's call): its name and amount as given ([isIncreaseFee] is true at
 * both calls); with more info, a tap opens it, [linkify] its spoken label.
 */
@Composable
internal fun renderAdjustmentFeeLine(
    title: String,
    subtitle: String,
    isIncreaseFee: Boolean,
    linkify: UiText?,
    onAdjustmentClick: (() -> Unit)?,
) {
    val label = linkify?.asString()
    SummaryLine(
        title,
        subtitle,
        "TAG_BASKET_ADJUSTMENT",
        onAdjustmentClick,
        clickLabel = label,
    )
}

@Composable
private fun SummaryLine(
    label: String,
    value: String,
    tag: String,
    onClick: (() -> Unit)? = null,
    bold: Boolean = false,
    clickLabel: String? = null,
) {
    val style = if (bold) JetTheme.typography.bodyStrong else JetTheme.typography.bodyText
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = JetTheme.spacings.compact.size)
            .then(if (onClick != null) Modifier.clickable(onClickLabel = clickLabel, onClick = onClick) else Modifier),
    ) {
        Text(label, Modifier.weight(1f), color = JetTheme.colors.contentDefault, style = style)
        Text(value, Modifier.testTag(tag), color = JetTheme.colors.contentDefault, style = style)
    }
}
