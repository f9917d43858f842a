/*
 * Holds the card's texts; only the bottom section text may be absent.
 */
package app.eldatro

import app.linkify.UiText

data class OtpUpsellContent(
    val title: UiText,
    val subtitle: UiText,
    val bottomSectionText: UiText?,
    val body: UiText,
)
