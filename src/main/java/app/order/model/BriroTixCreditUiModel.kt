/*
 * Holds the credit amounts and brand name for a purchase message, and builds its title and text
 * from them.
 */
package app.order.model

import app.linkify.FormatArg
import app.linkify.UiText
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

/**
 * The title and text defaults are computed once at construction, so copy() changing only
 * totalCredit keeps the old title unless title is also passed.
 */
data class BriroTixCreditUiModel(
    val totalCredit: String,
    val nextOrderCredit: String,
    val brandName: String,
    val title: UiText = UiText.fromResource(
        OrdersStrings.orders_membership_purchase_message_title,
        FormatArg.StringArg(totalCredit)
    ),
    val text: UiText = UiText.fromResource(
        OrdersStrings.orders_membership_purchase_message_text,
        FormatArg.StringArg(nextOrderCredit),
        FormatArg.StringArg(brandName)
    ),
    val helpIcon: Int = PieImageIds.img_pie_brirotix_account_credit,
) : UiModel
