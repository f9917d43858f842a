/*
 * Joins the command and connection listener roles into one type that can also dispatch chat
 * commands.
 */
package app.session3

import connection.commands.ChatCommand
import connection.events.ConnectionListener
import connection.manager.CommandListener

public interface CommandConnection : CommandListener, ConnectionListener {
  public fun dispatchCommand(command: ChatCommand)
}
