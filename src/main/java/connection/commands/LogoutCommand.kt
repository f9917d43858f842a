package connection.commands

import connection.manager.LogoutReason

/**
 * Command that trigger logout flow
 */
internal data class LogoutCommand(
    val reason: LogoutReason,
) : BaseCommand()
