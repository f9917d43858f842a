package app.chat.handlers

/**
 * Feed channel callbacks (a feed channel's events reach these handlers; every hook but
 * onMessageReceived defaults to a no-op, as for the other channel kinds).
 */
abstract class FeedChannelHandler : ChannelHandlerBase()
