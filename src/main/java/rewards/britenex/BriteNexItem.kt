/*
 * Rewards list item holding the SERP destination opened by the banner.
 */
package rewards.britenex

import app.serp.SerpDestination
import rewards3.RewardItem

data class BriteNexItem(
    override val id: String,
    override val content: SerpDestination,
    override val position: Double
) : RewardItem<SerpDestination>
