/*
 * Immutable command descriptor: a name, description and handler invoked with the argument words.
 */
package chat.command

open class ChatCommand(
    val name: String,
    val description: String,
    val command: (args: List<String>) -> Unit
)
