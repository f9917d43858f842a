package notifications.navigation

/**
 * Navigation routes of the notification preferences screens.
 */
sealed class NotificationRoute(val route: String) {
    data object NotificationScreenRoute : NotificationRoute("notification_screen") {
        /**
         * Returns "Main", not the route; navigate with route, never toString.
         */
        override fun toString(): String {
            return "Main"
        }
    }
}
