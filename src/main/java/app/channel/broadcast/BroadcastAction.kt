/*
 * Forwards a per-listener callback to the manager's broadcastToSessionHandlers, so one broadcast
 * step can be handed around as a plain function.
 */
package app.channel.broadcast

internal class BroadcastAction(
    private val manager: ChannelManager
) : Function1<Function1<ChannelEventListener, Unit>, Unit> {

    override fun invoke(p1: Function1<ChannelEventListener, Unit>) =
        manager.broadcastToSessionHandlers(p1)
}
