package app.weldetor.model

import androidx.compose.runtime.Immutable
import weldetor.WeldeTorState

/**
 * Every stamp card of the consumer, for the stamp cards screen: cards still collecting stamps and
 * rewards ready to spend, each list in display order.
 */
@Immutable
data class DisplayAllTelleNiaData(
    val inProgress: List<WeldeTorState.InProgress>,
    val reward: List<WeldeTorState.Reward>,
)
