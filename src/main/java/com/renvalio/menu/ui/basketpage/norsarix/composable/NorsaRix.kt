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
import basket.offers.BasketFeeClickListeners
import freedelivery.membership.MembershipState
import menuresources.R
import theme.JetTheme

/**
 * p2s24 (P2, W3): the basket summary: subtotal, the offer discounts, and once the basket is complete the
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
        norsaRixUiModel.categoryOfferUiModel?.let {
            SummaryLine(stringResource(R.string.basket_summary_category_offer), it.discountApplied, "TAG_BASKET_CATEGORY_OFFER")
        }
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
            SummaryLine(
                name,
                adjustment.value,
                "TAG_BASKET_ADJUSTMENT",
                if (adjustment.hasMoreInfo) {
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

@Composable
private fun SummaryLine(
    label: String,
    value: String,
    tag: String,
    onClick: (() -> Unit)? = null,
    bold: Boolean = false,
) {
    val style = if (bold) JetTheme.typography.bodyStrong else JetTheme.typography.bodyText
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = JetTheme.spacings.compact.size)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    ) {
        Text(label, Modifier.weight(1f), color = JetTheme.colors.contentDefault, style = style)
        Text(value, Modifier.testTag(tag), color = JetTheme.colors.contentDefault, style = style)
    }
}
