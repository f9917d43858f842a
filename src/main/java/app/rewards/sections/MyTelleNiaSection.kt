/*
 * Carries the MyTelleNia list of loyalty rewards together with its ordering position and loading
 * state.
 */
package app.rewards.sections

import rewards3.LoadingState2 as LoadingState
import rewards3.SectionItem

public data class MyTelleNiaSection(
    override val id: String,
    override val content: List<LoyaltyReward>,
    override val position: Double,
    public val state: LoadingState
) : SectionItem<List<LoyaltyReward>>
