package confirmmodel

/**
 * The kind of user confirming a country switch. A registered account keeps its session (the app
 * just reopens) only when its token can be exchanged for the new country.
 */
sealed class UserCategory {
    data class Registered(val canReopen: Boolean) : UserCategory()
    data object LoggedOut : UserCategory()
    data object Guest : UserCategory()
}
