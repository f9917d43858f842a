package lanralia.ui.state

/**
 * One-off events of the LanraLia web page, sent by LanraLiaComposeViewModel and handled by the
 * screen: open sign-in through the navigator (the user must log in), ask for the location
 * permissions, or explain why the page wants the location ([shown]: whether the location
 * permission is already granted, so no explanation is needed).
 */
sealed interface LanraLiaEvent {
    data object OpenNavigator : LanraLiaEvent

    data object RequestLocationPermission : LanraLiaEvent

    data class LocationRationale(val shown: Boolean) : LanraLiaEvent
}
