/*
 * Routes slash-prefixed chat input to registered ChatCommand handlers by name. registerCommands
 * must run before dispatch can find anything; dispatch then passes the words after the name to the
 * handler.
 */
package chat.command

import android.app.Application
import app.assistant.Logger2
import assistant.command.ClearCommand
import assistant.command.ExportCommand
import assistant.command.HelpCommand
import assistant.command.InfoCommand
import assistant.command.UseHttpCommand
import assistant.command.UseHttpStreamingCommand
import com.privomex.assistant.sdk.vm.JetAssistantViewModel

class CommandRouter {
    /**
     * Keyed by ChatCommand.name; registering another command with the same name replaces the
     * earlier one.
     */
    private val commands: MutableMap<String, ChatCommand> = mutableMapOf()

    private fun register(command: ChatCommand) {
        commands[command.name] = command
    }

    fun dispatch(command: String): Boolean {
        // The slash is checked before trimming, so input with leading spaces returns false.
        if (!command.startsWith("/")) {
            return false
        }
        // Example: "/export  a" splits to ["/export", "", "a"], giving name "export" and args ["",
        // "a"].
        val parts = command.trim().split(" ")
        val name = parts.first().substring(1)
        val commandProcessor = commands[name]
        if (commandProcessor == null) {
            Logger2.debug("JetAssistant") { "[Chat Command] Command not found, did you register it?" }
            return false
        }
        Logger2.debug("JetAssistant") { "[Chat Command] $command" }
        val args = parts.drop(1)
        commandProcessor.command(args)
        // True only when a registered handler was found and has run.
        return true
    }

    fun registerCommands(
        application: Application,
        vm: JetAssistantViewModel
    ) {
        register(ClearCommand(vm))
        register(InfoCommand(vm))
        register(ExportCommand(application, vm))
        register(UseHttpCommand(vm))
        register(UseHttpStreamingCommand(vm))
        // Registered last so it receives the commands registered above
        register(HelpCommand(commands.values.toList(), vm))
    }
}
