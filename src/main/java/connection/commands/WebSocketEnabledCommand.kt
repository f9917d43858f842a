package connection.commands

import statemachine.Command

/**
 * Command to enable or disable the option of using websockets
 *
 * @param isUsingWebSocket Flag that indicates if client will use a websocket connection
 */
class WebSocketEnabledCommand(
    val isUsingWebSocket: Boolean,
) : Command
