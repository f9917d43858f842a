package connection.commands

import connection.manager.LogoutReason

/**
 * Command that trigger logout flow
 */
data class LogoutCommand(
    val reason: LogoutReason,
) : BaseCommand()
