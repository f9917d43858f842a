package address

/**
 * Types of address yang bisa di-prompt
 */
enum class AddressPromptType {
    /**
     * Each type has a matching SHOW_ value in AddressPromptState.
     */
    PROXIMITY_WARNING,
    NEARBY_ADDRESS_CANDIDATE,
    AUTO_SWITCH_WITH_UNDO,
}
