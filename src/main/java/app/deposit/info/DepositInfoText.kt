/*
 * Holds the body text, link text and URL for deposit info.
 */
package app.deposit.info

import app.linkify.UiText

data class DepositInfoText(
    val bodyText: UiText,
    val bodyUrlText: UiText,
    val url: String
)
