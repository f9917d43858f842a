/*
 * Immutable result of a checkout pay action. It holds a required status plus optional provider and
 * polling URLs, IDs, rejection details, issues, the amount to authorise and PayPal line items.
 */
package api.error

import charges.ActionStatus
import charges.BrowserType
import charges.OrderFailureReason
import app.payment3.PaypalLineItem
import com.renvalio.checkout.api.model.response.Issue

/**
 * Only payStatusCode has no default. Other fields fall back to empty values, WEB_VIEW, UNKNOWN or
 * 0.00, so callers pass only what applies.
 */
data class DomainCheckoutPay(
    val payStatusCode: ActionStatus,
    val pspUrl: String = "",
    val browser: BrowserType = BrowserType.WEB_VIEW,
    val pollingUrl: String = "",
    val paymentId: String = "",
    val rejectionReasons: List<String> = emptyList(),
    val rejectedReason: OrderFailureReason = OrderFailureReason.UNKNOWN,
    val failedMessage: String = "",
    val orderId: String = "",
    val issues: List<Issue> = emptyList(),
    val conversationIdOrderAndPay: String = "",
    val conversationIdUpdateCheckout: String = "",
    val totalPaymentAmountToAuthorise: Double = 0.00,
    val lineItems: List<PaypalLineItem> = listOf()
)
