/*
 * Load outcomes: loading, error, and two separate success cases without payload.
 */
package switches.ui

sealed class SwitchesResult {
    data object Loading : SwitchesResult()
    data object GlobalSuccess : SwitchesResult()
    data object Error : SwitchesResult()
    data object LegacyTakeawaySuccess : SwitchesResult()
}
