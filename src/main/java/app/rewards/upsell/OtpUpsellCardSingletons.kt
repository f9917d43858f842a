/*
 * Holds ready-made composable lambdas that each draw OtpUpsellCardPie2 with fixed sample text, one
 * for each form of the offer's validity message. Each lambda is created once with the object and
 * can be passed wherever a no-argument composable is expected. All texts are literal strings
 * except one premium label, which comes from a string resource.
 */
package app.rewards.upsell

import androidx.compose.runtime.Composable
import app.linkify.FormatArg
import app.linkify.UiText
import rewards.RewardsStrings

object OtpUpsellCardSingletons {
    /**
     * This is the only variant with a premium label, which is formatted from a resource with an
     * integer argument and a price argument.
     */
    val validUntilWithInfo: @Composable () -> Unit = {
        OtpUpsellCardPie2(
            title = UiText.fromString("£0 Delivery Fees"),
            subtitle = UiText.fromString("with DineMax+ Extra"),
            body = UiText.fromString("Valid until 30 March 2025"),
            premiumLabel = UiText.fromResource(RewardsStrings.rewards_otp_upsell_additional_info, FormatArg.IntArg(90), FormatArg.StringArg("£5.99")),
            showDivider = true,
        )
    }

    /**
     * Same as validUntilWithInfo but with no premium label, so only the title, subtitle and body
     * carry text.
     */
    val validUntil: @Composable () -> Unit = {
        OtpUpsellCardPie2(
            title = UiText.fromString("£0 Delivery Fees"),
            subtitle = UiText.fromString("with DineMax+ Extra"),
            body = UiText.fromString("Valid until 30 March 2025"),
            premiumLabel = null,
            showDivider = true,
        )
    }

    /**
     * The body marks one word with color tags, the form toColoredText highlights; the spaces
     * inside the tags belong to the highlighted part.
     */
    val expiresTomorrow: @Composable () -> Unit = {
        OtpUpsellCardPie2(
            title = UiText.fromString("£0 Delivery Fees"),
            subtitle = UiText.fromString("with DineMax+ Extra"),
            body = UiText.fromString("Expires <color> tomorrow </color>"),
            premiumLabel = null,
            showDivider = true,
        )
    }

    /**
     * Uses the same tagged form as expiresTomorrow, with a different highlighted word.
     */
    val expiresToday: @Composable () -> Unit = {
        OtpUpsellCardPie2(
            title = UiText.fromString("£0 Delivery Fees"),
            subtitle = UiText.fromString("with DineMax+ Extra"),
            body = UiText.fromString("Expires <color> today </color>"),
            premiumLabel = null,
            showDivider = true,
        )
    }

    /**
     * Text after the closing tag is kept, so the bracketed part stays unhighlighted when read
     * through toColoredText.
     */
    val expiresInSevenDays: @Composable () -> Unit = {
        OtpUpsellCardPie2(
            title = UiText.fromString("£0 Delivery Fees"),
            subtitle = UiText.fromString("with DineMax+ Extra"),
            body = UiText.fromString("Expires in <color> 7 days </color> (30th Nov 2024)"),
            premiumLabel = null,
            showDivider = true,
        )
    }
}
