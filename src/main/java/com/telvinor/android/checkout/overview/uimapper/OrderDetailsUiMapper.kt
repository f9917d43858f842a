/*
 * Builds the checkout overview model and chooses the button text from one of three localized
 * templates fetched from TextProvider. With no payment method, the text is a plain order-and-pay
 * label with the formatted total in parentheses. With id 36 and the flag on, it is a continue-with
 * template. In every other case, it is an order-and-pay-with template with the method name and
 * amount filled in.
 */
package com.telvinor.android.checkout.overview.uimapper

import android.text.SpannableString
import com.telvinor.android.asCurrencyString
import com.telvinor.android.checkout.overview.OrderDetailsUiModel
import com.telvinor.android.common.TextProvider
import com.telvinor.android.common.tools.getPaymentMethodNameLowercase
import com.telvinor.android.domain.config.model.Language
import com.telvinor.android.domain.country.Country
import java.math.BigDecimal
import javax.inject.Inject

class OrderDetailsUiMapper @Inject constructor() {

    @Suppress("LongParameterList")
    fun map(
        basketItemCount: Int,
        orderTotal: BigDecimal,
        paymentMethodId: Int?,
        country: Country,
        language: Language,
        isSodexoChainedEnabled: Boolean
    ): OrderDetailsUiModel {

        // A null payment method id means no method is chosen. For a total of 12.50, the text is
        // the order_and_pay string, then a space, then the currency string in parentheses.
        val checkoutButtonText: CharSequence = if (paymentMethodId == null) {
            val orderAndPayText = TextProvider.get("checkout2", "checkout_overview", "order_and_pay") + " (" +
                asCurrencyString(orderTotal, country, language) + ")"
            orderAndPayText
        } else {
            // payment method 30 shows a percent sign instead of its name
            val paymentMethodNameLowercase: String =
                if (paymentMethodId == 30) " % "
                else getPaymentMethodNameLowercase(paymentMethodId, language)
            val amount = asCurrencyString(orderTotal, country, language)
            // Only this branch leaves out the amount. Its template receives just the method name,
            // in a {paymentMethod} placeholder with curly braces.
            if (paymentMethodId == 36 && isSodexoChainedEnabled) {
                // sodexo chained, use a different text
                val orderAndPaySodexo = TextProvider.get("checkout2", "checkout_overview", "cta_text_continue_with")
                SpannableString(orderAndPaySodexo.replace("{paymentMethod}", paymentMethodNameLowercase))
            } else {
                val orderAndPayWith = TextProvider.get("checkout2", "checkout_overview", "order_and_pay_with")
                // The backslash keeps Kotlin from reading $paymentname as a string template, so
                // the literal dollar-sign placeholder is replaced. Any placeholder that is not
                // found stays in the text unchanged.
                SpannableString(orderAndPayWith.replace("\$paymentname", paymentMethodNameLowercase)
                    .replace("\$amount", amount))
            }
        }

        // The inputs pass through unchanged; only the button text is computed.
        return OrderDetailsUiModel(basketItemCount, orderTotal, paymentMethodId, checkoutButtonText)
    }
}
