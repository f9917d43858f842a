package app.log

/**
 * The part of the chat SDK a log line comes from; it is written in front of the message.
 */
enum class LogCategory {
    API,
    CHANNEL_SYNC,
    CONNECTION,
    DB,
    MESSAGE_SYNC,
    PINGER,
}
