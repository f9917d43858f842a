/*
 * Tracks a switch change as idle, processing or failed, keeping its type and selection.
 */
package switches.ui

sealed class SwitchState {
    data class Processing(val switchType: SwitchType, val selection: Boolean) : SwitchState()
    data class Error(val switchType: SwitchType, val selection: Boolean) : SwitchState()
    data object Idle : SwitchState()
}
