package connection.commands

/**
 * Abstracts the login flow where client provides its own authToken and userId
 */
interface UserTokenContract : ChatCommand {
    val userId: String
    /**
     * Nullable, so a connection can be attempted with a user id alone.
     */
    val authToken: String?
}
