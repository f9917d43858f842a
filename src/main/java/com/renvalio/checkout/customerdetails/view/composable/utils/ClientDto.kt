package com.renvalio.checkout.customerdetails.view.composable.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R
import drawables.PieIconIds
import paybutton.ButtonStyle
import paybutton.PayButtonUiModel

/** The checkout's own pay buttons (one per provider with a dedicated button): style, label, logo and test tag. */
enum class ClientDto(
    val testTag: String,
    private val style: ButtonStyle,
    @StringRes private val label: Int,
    @DrawableRes private val icon: Int,
) {
    PAYPAL("button_paypal_tag", ButtonStyle.PAYPAL, R.string.customer_details_form_disclaimer_paypal_button_label, PieIconIds.ic_pie_payment_card_paypal_filled),
    GPAY("button_google_pay_tag", ButtonStyle.GPAY, R.string.customer_details_form_disclaimer_gpay_button_label, PieIconIds.ic_pie_payment_card_googlepay_filled),
    AMAZON_PAY("button_amazon_pay_tag", ButtonStyle.AmazonPay, R.string.checkout_details_content_description_amazon_pay_button, PieIconIds.ic_pie_payment_card_amazon),
    OPEN_BANKING("button_open_banking_tag", ButtonStyle.OPEN_BANKING, R.string.customer_details_form_disclaimer_open_banking_button_label, PieIconIds.ic_pie_payment_card_instant_bank),
    AFTERPAY("button_afterpay_tag", ButtonStyle.AFTERPAY, R.string.customer_details_form_disclaimer_afterpay_button_label, PieIconIds.ic_pie_payment_thumbnail_afterpay);

    @Composable
    fun toPayButtonUiModel() = PayButtonUiModel(buttonType = style, text = stringResource(label), iconResId = icon)
}
