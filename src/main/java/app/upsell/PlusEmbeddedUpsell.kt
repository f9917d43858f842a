/*
 * Reward item whose content is a PlusEmbeddedUpsellContent, placed by a double position.
 */
package app.upsell

import rewards3.RewardItem

data class PlusEmbeddedUpsell(
    override val id: String,
    override val content: PlusEmbeddedUpsellContent,
    override val position: Double
) : RewardItem<PlusEmbeddedUpsellContent>
