package connection.commands

/**
 * Command signalling the shutdown process
 */
object ShutdownCommand : BaseCommand()
