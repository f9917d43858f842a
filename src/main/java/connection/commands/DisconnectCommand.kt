package connection.commands

/**
 * Command that trigger explicit disconnect
 */
object DisconnectCommand : BaseCommand()
