/*
 * Reward item wrapping OtpUpsellCardContent with an id and a position.
 */
package app.upsell

import rewards3.RewardItem

data class UpsellCard(
    override val id: String,
    override val content: OtpUpsellCardContent,
    override val position: Double,
) : RewardItem<OtpUpsellCardContent>
