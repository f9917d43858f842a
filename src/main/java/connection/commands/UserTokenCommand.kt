package connection.commands

/**
 * Authentication command from user credentials.
 *
 * @param userId unique identifier of the user
 * @param authToken optional auth token (or authentication key) for the connection
 */
class UserTokenCommand(
    override val userId: String,
    override val authToken: String?,
) : UserTokenContract
