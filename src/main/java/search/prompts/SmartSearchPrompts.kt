package search.prompts

import placement.VerticalId

/**
 * Both fields are stored as given. Nothing here keeps allPrompts consistent with the per-vertical
 * map.
 */
internal data class SmartSearchPrompts(
    val promptsByVerticalId: Map<VerticalId, List<String>>,
    val allPrompts: List<String>
)
