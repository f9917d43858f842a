package gc

/**
 * Checks a social provider's client id before a real sign-in delegate is built with it: a blank id
 * fails here, not later inside the provider's SDK.
 */
object ClientIdChecker {
    fun check(clientId: String) {
        require(clientId.isNotBlank()) { "The social provider's client id is blank" }
    }
}
