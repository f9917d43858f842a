/*
 * Offline status kinds; no seasonal banner maps to NONE.
 */
package app.versionstatus.model

enum class OfflineStatusType {
    XMAS,
    NEW_YEAR,
    MAINTENANCE,
    NONE
}
