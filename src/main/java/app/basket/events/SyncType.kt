/*
 * Tags a SyncStarted state; OTHER is used when none is given.
 */
package app.basket.events

enum class SyncType {
    UNDOING,
    SWITCH_SERVICE,
    OTHER,
}
