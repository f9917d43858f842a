/*
 * Builds a map from each requested vertical to its smart search prompts, or an empty map when the
 * feature is off.
 */
package search.prompts2

import app.placement.VerticalId
import search.prompts.SmartSearchPrompts

internal fun groupPromptsByVertical(
    isSmartSearchPromptFeatureEnabled: Boolean,
    smartSearchPrompts: SmartSearchPrompts,
    verticalIds: List<VerticalId>,
): Map<VerticalId, List<String>> =
    if (isSmartSearchPromptFeatureEnabled) {
        // Keys are lowercased so "Grocery" and "grocery" match; if two keys lowercase alike, the
        // last entry wins.
        val normalizedPromptsByVerticalId =
            smartSearchPrompts.promptsByVerticalId.entries.associate { entry ->
                entry.key.value.lowercase() to entry.value
            }
        verticalIds.associateWith { verticalId ->
            normalizedPromptsByVerticalId[verticalId.value.lowercase()] ?: smartSearchPrompts.allPrompts
        }
    } else {
        emptyMap()
    }
