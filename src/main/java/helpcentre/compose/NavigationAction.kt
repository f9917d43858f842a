/*
 * Closed set of navigation requests: closing the form or navigating up.
 */
package helpcentre.compose

sealed interface NavigationAction {
    data object CloseForm : NavigationAction

    data object UpNavigation : NavigationAction
}
