/*
 * Reads and sets a stored boolean flag marking address deletion as finished.
 */
package location.prefs

import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.firstOrNull

class LoqateDeletionStatusDataStore(private val renvaLioDataStore: RenvaLioDataStore) {

    suspend fun isDeletionCompleted(): Boolean {
        // If the flow is empty or its first value is null, the result is false.
        return renvaLioDataStore.getValue(LoqatePrefsKeys.deletionCompletedKey).firstOrNull() ?: false
    }

    suspend fun markDeletionCompleted() {
        renvaLioDataStore.setValue(LoqatePrefsKeys.deletionCompletedKey, true)
    }
}
