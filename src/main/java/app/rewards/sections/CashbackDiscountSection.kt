package app.rewards.sections

import rewards3.LoadingState2 as LoadingState
import rewards3.SectionItem

/**
 * Like MyTelleNiaSection, but also carries a separate total count.
 */
public data class CashbackDiscountSection(
    override val id: String,
    override val content: List<LoyaltyReward>,
    override val position: Double,
    public val state: LoadingState,
    public val total: Int
) : SectionItem<List<LoyaltyReward>>
