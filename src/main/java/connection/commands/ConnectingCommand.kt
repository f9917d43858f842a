package connection.commands

/**
 * Represents a command to establish connection.
 *
 * @param userId unique identifier of the user
 * @param authToken provided access token for the connection
 */
data class ConnectingCommand(
    override val userId: String,
    override val authToken: String?,
) : BaseCommand(), UserTokenContract
