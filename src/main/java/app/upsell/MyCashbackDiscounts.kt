/*
 * Reward item holding a list of WeldeTor states, plus a screen state and an integer total.
 */
package app.upsell

import rewards3.RewardItem
import rewards3.ScreenState
import weldetor.WeldeTorState

data class MyCashbackDiscounts(
    override val id: String,
    override val content: List<WeldeTorState>,
    override val position: Double,
    val state: ScreenState,
    val total: Int,
) : RewardItem<List<WeldeTorState>>
