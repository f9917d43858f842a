/*
 * Lists the states of an address prompt, from not yet checked, through three prompt kinds, to
 * dismissed.
 */
package address

enum class AddressPromptState {
    NOT_CHECKED,
    SHOW_PROXIMITY_WARNING,
    SHOW_NEARBY_ADDRESS_CANDIDATE,
    SHOW_ADDRESS_AUTO_SWITCH_WITH_UNDO,
    DISMISSED,
}
