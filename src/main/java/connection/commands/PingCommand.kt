package connection.commands

/**
 * Connection-level ping command
 */
object PingCommand : BaseCommand()
