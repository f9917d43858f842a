/*
 * Holds search prompt texts, both grouped per vertical and as one flat list.
 */
package search.prompts

import app.placement.VerticalId

data class SmartSearchPrompts(
    val promptsByVerticalId: Map<VerticalId, List<String>>,
    val allPrompts: List<String>
)
