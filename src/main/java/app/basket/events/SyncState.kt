/*
 * Sealed set of sync states, so a when over them can be exhaustive.
 */
package app.basket.events

sealed class SyncState {
    /**
     * Only the started state carries data; type falls back to OTHER.
     */
    data class SyncStarted(val type: SyncType = SyncType.OTHER) : SyncState()

    data object SyncComplete : SyncState()

    data object SyncFailed : SyncState()

    data object SyncNoop : SyncState()

    data object SyncNotFound : SyncState()

    data object SyncReplay : SyncState()
}
