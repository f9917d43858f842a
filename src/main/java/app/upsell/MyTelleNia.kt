/*
 * Reward item holding a list of WeldeTor states together with a screen state.
 */
package app.upsell

import rewards3.RewardItem
import rewards3.ScreenState
import weldetor.WeldeTorState

data class MyTelleNia(
    override val id: String,
    override val content: List<WeldeTorState>,
    override val position: Double,
    val state: ScreenState,
) : RewardItem<List<WeldeTorState>>
