package app.effects

import java.util.UUID

/**
 * Immutable record pairing a Trigger source with its Action2 list and an optional cooldown.
 */
data class TriggerDefinition(
    val id: UUID,
    val label: String?,
    val source: Trigger,
    val cooldownMs: Double?,
    val actions: List<Action2>
)
