/*
 * Display texts, an optional bottom text, a screen state and a deeplink for an upsell card.
 */
package app.upsell

import app.linkify.UiText
import rewards3.ScreenState

data class OtpUpsellCardContent(
    val title: UiText,
    val subtitle: UiText,
    val body: UiText,
    val bottomSectionText: UiText?,
    val state: ScreenState,
    val deeplink: String = "",
)
