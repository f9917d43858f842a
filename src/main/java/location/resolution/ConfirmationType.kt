package location.resolution

/**
 * Whether the delivery address's location must be confirmed on the map before ordering: not at
 * all, once (an unconfirmed geocoded location), or by editing / updating the consumer's map pin.
 */
enum class ConfirmationType {
    NOT_REQUIRED,
    UNCONFIRMED,
    EDIT_PINNED_LOCATION,
    UPDATE_PINNED_LOCATION,
}
