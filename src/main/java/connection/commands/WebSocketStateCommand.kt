package connection.commands

import statemachine.Command

/**
 * Command representing the state of websocket
 *
 * @param isUsingWebSocket Flag that indicates if client will use a websocket connection
 */
class WebSocketStateCommand(
    val isUsingWebSocket: Boolean,
) : Command
