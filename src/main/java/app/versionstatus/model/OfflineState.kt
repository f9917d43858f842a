/*
 * The state is either Offline with a status type, or AllGood with no data.
 */
package app.versionstatus.model

sealed interface OfflineState {
    data class Offline(val offlineStatusType: OfflineStatusType): OfflineState
    data object AllGood: OfflineState
}
