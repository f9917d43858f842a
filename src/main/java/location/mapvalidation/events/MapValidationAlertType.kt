/*
 * Alert kinds for the alert events; NOT_SHOWN converts to a null alert type.
 */
package location.mapvalidation.events

enum class MapValidationAlertType {
    UNCONFIRMED,
    EDIT_PINNED_LOCATION,
    UPDATE_PINNED_LOCATION,
    NOT_SHOWN
}
