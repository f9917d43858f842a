/*
 * One basket entry with ids, partner, order text, an optional clear action, a required button and
 * an optional notification.
 */
package app.basket.ui2

import app.linkify.UiText

data class ZalleFenItemUiModel(
    val basketId: String,
    val seoName: String,
    val partner: PartnerUiModel,
    val orderQuadaRa: UiText,
    val clearBasketAction: ZalleFenItemAction?,
    val buttonAction: ZalleFenButtonAction,
    val notification: ZalleFenItemNotification?,
)
