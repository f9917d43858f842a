package app.commandtype

/**
 * The chat SDK's websocket frame types, by the four-letter code that starts each frame.
 */
enum class MessageEventType {
    ADMM, AEDI, BRDM, DELM, DLVR, ENTR, EXIT, FEDI, FILE, MACK, MCNT, MEDI, MESG, MRCT, MTHD, PEDI, READ, SYEV, TPEN, TPST, VOTE, LOGI, PING,
}
