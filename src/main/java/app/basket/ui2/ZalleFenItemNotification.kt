/*
 * Pairs notification text with its StatusTone variant.
 */
package app.basket.ui2

import app.linkify.UiText
import com.privomex.pie2.components.StatusTone

data class ZalleFenItemNotification(
    val text: UiText,
    val variant: StatusTone,
)
