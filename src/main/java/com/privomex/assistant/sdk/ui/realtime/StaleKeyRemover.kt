/*
 * Removes every key that is not in the active set from the effects map.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.snapshots.SnapshotStateMap

private suspend fun removeStaleKeys(
    activeKeys: Set<String>,
    effects: SnapshotStateMap<String, EphemeralCardEffects>
) {
    // The keys are copied to a list first, so removing entries does not change the collection
    // being iterated.
    val removedKeys = effects.keys.toList().filter { it !in activeKeys }
    removedKeys.forEach { effects.remove(it) }
}
